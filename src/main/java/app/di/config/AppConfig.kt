/*
 * Holds four optional framework settings: an image-loader strategy and three hooks, each given a
 * Context and an OkHttp, Retrofit or Gson builder to adjust. Values are gathered on the mutable
 * Builder, whose setters return the Builder for chaining. build() copies the Builder's references
 * once into read-only properties, so later Builder calls do not reach an AppConfig already built.
 * Callers must null-check each property before using it.
 */
package app.di.config

import android.content.Context
import com.google.gson.GsonBuilder
import com.welsalix.fly.http.imageloader.BaseImageLoaderStrategy
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * 框架的全局配置，由各 ConfigModule 在 [Builder] 上设置（见 app.lifecycle.AppDelegate）
 */
class AppConfig private constructor(builder: Builder) {

    val imageLoaderStrategy: BaseImageLoaderStrategy<*>? = builder.imageLoaderStrategy
    val okhttpConfiguration: ((Context, OkHttpClient.Builder) -> Unit)? = builder.okhttpConfiguration
    val retrofitConfiguration: ((Context, Retrofit.Builder) -> Unit)? = builder.retrofitConfiguration
    val gsonConfiguration: ((Context, GsonBuilder) -> Unit)? = builder.gsonConfiguration

    /** Each setter replaces the earlier value; unset values stay null. */
    class Builder internal constructor() {
        internal var imageLoaderStrategy: BaseImageLoaderStrategy<*>? = null
        internal var okhttpConfiguration: ((Context, OkHttpClient.Builder) -> Unit)? = null
        internal var retrofitConfiguration: ((Context, Retrofit.Builder) -> Unit)? = null
        internal var gsonConfiguration: ((Context, GsonBuilder) -> Unit)? = null

        /** 图片加载策略 */
        fun imageLoaderStrategy(strategy: BaseImageLoaderStrategy<*>) = apply { imageLoaderStrategy = strategy }

        /** 对 OkHttpClient.Builder 的额外配置 */
        fun okhttpConfiguration(configuration: (Context, OkHttpClient.Builder) -> Unit) =
            apply { okhttpConfiguration = configuration }

        /** 对 Retrofit.Builder 的额外配置 */
        fun retrofitConfiguration(configuration: (Context, Retrofit.Builder) -> Unit) =
            apply { retrofitConfiguration = configuration }

        /** 对 GsonBuilder 的额外配置 */
        fun gsonConfiguration(configuration: (Context, GsonBuilder) -> Unit) =
            apply { gsonConfiguration = configuration }

        /**
         * Each call makes a new AppConfig from the Builder's current fields, so one Builder can
         * yield several configs that differ.
         */
        fun build() = AppConfig(this)
    }

    companion object {
        fun builder() = Builder()
    }
}
