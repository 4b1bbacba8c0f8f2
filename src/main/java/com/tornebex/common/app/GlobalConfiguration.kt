/*
 * Plugs app-wide settings into the framework's config builder: the error filter, the Glide image
 * loader, configuration hooks for OkHttp, Retrofit and Gson, and the AppLifecycleCallbacks
 * instance. The builder lambdas only forward to the private companion helpers, so client setup
 * changes belong in those helpers.
 */
package com.tornebex.common.app

import android.content.Context
import app.di.config.AppConfig
import app.lifecycle.AppLifecycle
import com.google.gson.GsonBuilder
import com.welsalix.fly.imageloader.glide.GlideImageLoaderStrategy
import com.welsalix.fly.integration.ConfigModule
import com.welsalix.fly.integration.gson.GsonFactory
import errorhandler.ErrorHandler
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * 框架全局配置
 */
class GlobalConfiguration : ConfigModule {

    override fun configAppComponent(context: Context, builder: AppConfig.Builder) {
        // The filter asks shouldIgnoreError about each throwable; since that answers false, no
        // error is filtered out.
        ErrorHandler.setErrorFilter { throwable -> shouldIgnoreError(throwable) }
        builder.imageLoaderStrategy(GlideImageLoaderStrategy()).okhttpConfiguration { ctx, okHttpBuilder ->
            configureOkHttp(ctx, okHttpBuilder)
        }.retrofitConfiguration { ctx, retrofitBuilder ->
            configureRetrofit(ctx, retrofitBuilder)
        }.gsonConfiguration { ctx, gsonBuilder ->
            configureGson(ctx, gsonBuilder)
        }
    }

    override fun injectAppLifecycle(context: Context, lifecycles: MutableList<AppLifecycle>) {
        // Adds the Glide memory handling hooks to the lifecycle list the framework passes in.
        lifecycles.add(AppLifecycleCallbacks())
    }

    companion object {

        private fun configureRetrofit(context: Context, builder: Retrofit.Builder) {
            //保留 Retrofit 默认配置
        }

        private fun configureOkHttp(context: Context, builder: OkHttpClient.Builder) {
            //保留 OkHttp 默认配置
        }

        private fun configureGson(context: Context, gsonBuilder: GsonBuilder) {
            // Gson is the only client whose builder is changed here; GsonFactory applies its
            // settings to the builder passed in.
            GsonFactory.configureBuilder(gsonBuilder)
        }

        /**
         * 全局异常过滤，当前不忽略任何异常
         */
        private fun shouldIgnoreError(throwable: Throwable): Boolean {
            return false
        }
    }
}
