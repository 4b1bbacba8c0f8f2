package com.welsalix.fly.integration.gson

import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * 应用共用的 Gson：由 [configureBuilder] 配置的 GsonBuilder 创建，各个获取方法返回同一个实例
 */
class GsonFactory {

    companion object {

        private val instance: Gson by lazy { GsonBuilder().also { configureBuilder(it) }.create() }

        /** 框架对 GsonBuilder 的配置：不转义 HTML 字符 */
        fun configureBuilder(builder: GsonBuilder) {
            builder.disableHtmlEscaping()
        }

        fun getGson(): Gson = instance

        fun gson(): Gson = instance

        fun getSingletonGson(): Gson = instance

        /** [any] 的 JSON；无法序列化时为 null */
        fun toJson(any: Any?): String? = try {
            instance.toJson(any)
        } catch (e: Exception) {
            null
        }
    }
}
