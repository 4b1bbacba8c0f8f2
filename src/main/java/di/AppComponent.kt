/*
 * Declares the Dagger singleton component built from the config, network and global-config
 * modules. A caller passes the Application and a GlobalConfigModule to the Builder before build().
 * The provision methods then expose the Gson, OkHttp client, Retrofit, cache, executor, cache
 * directory, image loader and API service that the modules supply.
 */
package di

import android.app.Application
import app.cache.CacheMap
import com.google.gson.Gson
import com.welsalix.fly.http.imageloader.ImageLoader
import com.welsalix.fly.integration.Integration
import dagger.BindsInstance
import dagger.Component
import app.di.factory.ConfigModule as AppModule
import app.di.factory.GlobalConfigModule
import app.di.factory.NetworkModule as NetModule
import java.io.File
import java.util.concurrent.ExecutorService
import javax.inject.Singleton
import app.lifecycle.AppDelegate
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import app.service.Service

/**
 * ================================================
 * Dagger2 全局注入类
 * ================================================
 */

@Singleton
@Component(modules = [AppModule::class, NetModule::class, GlobalConfigModule::class])
interface AppComponent {

    /**
     * Fills AppDelegate's injectable members from this graph.
     */
    fun inject(appDelegate: AppDelegate)

    fun getIntegration(): Integration

    fun getGson(): Gson

    fun getOkHttpClient(): OkHttpClient

    fun getRetrofit(): Retrofit

    fun getCache(): CacheMap<String, Any>

    fun getExecutorService(): ExecutorService

    fun getCacheDir(): File

    fun getCacheBuilder(): CacheMap.CacheEntry<String, Any>

    fun getApiService(): Service

    fun imageLoader(): ImageLoader

    @Component.Builder
    interface Builder {
        /**
         * Binds the given Application instance into the graph, so modules can request it directly
         * without a providing method.
         */
        @BindsInstance
        fun application(application: Application): Builder

        fun globalConfigModule(globalConfigModule: GlobalConfigModule): Builder

        fun build(): AppComponent
    }
}
