/*
 * Exposes channel settings as Strings fetched from Configurator on first access and then cached,
 * so later changes to the map are not seen.
 */
package com.example.gemdungeon.config

import com.example.gemdungeon.config.ConfigKeys.ALI_APP_KEY
import com.example.gemdungeon.config.ConfigKeys.CHANNEL
import com.example.gemdungeon.config.ConfigKeys.RANGERS_APP_ID
import com.example.gemdungeon.config.ConfigKeys.UM_APP_KEY
import com.example.gemdungeon.config.ConfigKeys.WX_APP_ID
import com.example.gemdungeon.config.ConfigKeys.WX_SECRET

/**
 * 从渠道配置中获取对应的渠道内容
* */
object Config {
    /**
     * 获取渠道
     * */
    val channel: String by lazyConfiguration(CHANNEL)
    val umAppKey: String by lazyConfiguration(UM_APP_KEY)
    val aliAppKey: String by lazyConfiguration(ALI_APP_KEY)
    val rangersAppId: String by lazyConfiguration(RANGERS_APP_ID)
    val wxAppId: String by lazyConfiguration(WX_APP_ID)
    val wxSecret: String by lazyConfiguration(WX_SECRET)

    /**
     * The type T is inferred from the delegated property's type. If a read fails because the map
     * is not ready or the key is missing, lazy does not cache the failure, so the next access
     * tries again.
     */
    fun <T> lazyConfiguration(key: String) = lazy { Configurator.getConfig<T>(key) }
}
