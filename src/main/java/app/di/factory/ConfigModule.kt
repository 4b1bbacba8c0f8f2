/*
 * Supplies a Gson built from a fresh GsonBuilder, which the optional GlobalConfig may adjust
 * first, and turns a CacheEntry into a new CacheMap. The functions are @JvmStatic in the
 * companion, so Java callers can reach them either as ConfigModule.provideGson or through
 * ConfigModule.Holder.
 */
package app.di.factory

import android.app.Application
import android.content.Context
import app.cache.CacheMap
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import dagger.Module
import dagger.Provides

/**
 * App-wide objects: Gson and the extras cache. The provide functions live in the companion Holder
 * and are also static on ConfigModule.
 */
@Module
abstract class ConfigModule {

    /** The app's own Gson settings. */
    fun interface GlobalConfig {
        fun configGson(context: Context, builder: GsonBuilder)
    }

    companion object Holder {

        /**
         * A null config leaves Gson's defaults.
         */
        @JvmStatic
        @Provides
        fun provideGson(application: Application, config: GlobalConfig?): Gson {
            val builder = GsonBuilder()
            // Runs before create(), so whatever the config sets on the builder ends up in this
            // Gson. A new builder per call keeps one call's settings out of another's Gson.
            config?.configGson(application, builder)
            return builder.create()
        }

        /** A new cache from the given maker on each call. */
        @JvmStatic
        @Provides
        fun provideCache(cache: CacheMap.CacheEntry<String, Any>): CacheMap<String, Any> = cache.create()

        /** The same as provideCache, under the name ParamsFactory uses. */
        @JvmStatic
        fun provideParams(params: CacheMap.CacheEntry<String, Any>): CacheMap<String, Any> = provideCache(params)
    }
}
