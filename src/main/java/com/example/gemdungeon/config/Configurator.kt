/*
 * Collects settings into a shared static map through chained setters, then markReady unlocks
 * getConfig; any read before that throws.
 */
package com.example.gemdungeon.config

import com.example.gemdungeon.config.ConfigKeys.ALI_APP_KEY
import com.example.gemdungeon.config.ConfigKeys.CHANNEL
import com.example.gemdungeon.config.ConfigKeys.CONFIG_READY
import com.example.gemdungeon.config.ConfigKeys.RANGERS_APP_ID
import com.example.gemdungeon.config.ConfigKeys.UM_APP_KEY
import com.example.gemdungeon.config.ConfigKeys.WX_APP_ID
import com.example.gemdungeon.config.ConfigKeys.WX_SECRET

class Configurator {

    companion object {
        /**
         * JvmName keeps this private getter from clashing with getInstance on the JVM.
         */
        @get:JvmName("instanceLazy") private val instance by lazy { Configurator() }
        val configMap = HashMap<Any, Any>()

        fun getInstance() = instance

        fun <T> getConfig(key: Any): T {
            getInstance().checkReady()
            // Because T is erased, the cast only rejects null, so a missing key throws
            // NullPointerException while a value of the wrong type fails later at the caller.
            return configMap[key] as? T ?: throw NullPointerException("$key IS NULL")
        }
    }

    init {
        // Runs on each construction, so a new Configurator sets the flag back to false even after
        // markReady.
        configMap[CONFIG_READY] = false
    }

    fun setUmAppKey(key: String): Configurator {
        configMap[UM_APP_KEY] = key
        return this
    }

    /**
     * 检测是否是准备就绪的
     * */
    fun checkReady() {
        // Only an explicit false blocks reads; a missing or non-Boolean flag lets them through.
        if (configMap[CONFIG_READY] as? Boolean == false) {
            throw RuntimeException("Configuration is not ready，call configure")
        }
    }

    fun setAliAppKey(key: String): Configurator {
        configMap[ALI_APP_KEY] = key
        return this
    }

    fun markReady() {
        configMap[CONFIG_READY] = true
    }

    /**
     * 设置渠道
     * */
    fun setChannel(channel: String): Configurator {
        configMap[CHANNEL] = channel
        return this
    }

    fun setRangersAppId(key: String): Configurator {
        configMap[RANGERS_APP_ID] = key
        return this
    }

    fun setWxAppId(key: String): Configurator {
        configMap[WX_APP_ID] = key
        return this
    }

    fun setWxSecret(key: String): Configurator {
        configMap[WX_SECRET] = key
        return this
    }
}
