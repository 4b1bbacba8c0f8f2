/*
 * Builds the network stack in a fixed order. A fresh OkHttpClient.Builder becomes an OkHttpClient
 * using the shared executor and the listed interceptors. Then a fresh Retrofit.Builder gets the
 * base url, that client and a Gson converter. Each stage ends by handing its builder to an
 * optional app hook (ClientConfig or ApiConfig), so the app can override anything set before it.
 * provideService only pairs the Application with a ServiceConfig.
 */
package app.di.factory

import android.app.Application
import android.content.Context
import app.service.Service
import app.serviceconfig.ServiceConfig
import com.google.gson.Gson
import com.welsalix.fly.http.GlobalHttpHandler
import dagger.Module
import dagger.Provides
import java.util.concurrent.ExecutorService
import okhttp3.Dispatcher
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Network objects: OkHttp, Retrofit and the request error handler. The provide functions live in
 * the companion Holder and are also static on NetworkModule, so the factories reach the same code
 * either way.
 */
@Module
abstract class NetworkModule {

    /** The app's own OkHttp settings, applied last. */
    fun interface ClientConfig {
        fun configOkhttp(context: Context, builder: OkHttpClient.Builder)
    }

    /** The app's own Retrofit settings, applied last. */
    fun interface ApiConfig {
        fun configRetrofit(context: Context, builder: Retrofit.Builder)
    }

    companion object Holder {

        /**
         * A new builder on every call, so settings never carry over from one client to another.
         */
        @JvmStatic
        @Provides
        fun provideOkHttpBuilder(): OkHttpClient.Builder = OkHttpClient.Builder()

        @JvmStatic
        @Provides
        fun provideRetrofitBuilder(): Retrofit.Builder = Retrofit.Builder()

        /**
         * The given interceptors in order, calls run on the executor. The global handler declares
         * no members, so nothing of it is installed.
         */
        @JvmStatic
        @Provides
        fun provideOkHttpClient(
            application: Application,
            config: ClientConfig?,
            builder: OkHttpClient.Builder,
            interceptors: List<Interceptor>?,
            handler: GlobalHttpHandler?,
            executorService: ExecutorService
        ): OkHttpClient {
            // The dispatcher runs asynchronous calls on the given executor instead of a pool of
            // OkHttp's own.
            builder.dispatcher(Dispatcher(executorService))
            interceptors?.forEach { builder.addInterceptor(it) }
            // Called after the defaults, so the hook may replace the dispatcher, and interceptors
            // it adds come after the listed ones.
            config?.configOkhttp(application, builder)
            return builder.build()
        }

        /**
         * Without a base url (and none set by the config) Retrofit's build throws
         * IllegalStateException.
         */
        @JvmStatic
        @Provides
        fun provideRetrofit(
            application: Application,
            config: ApiConfig?,
            builder: Retrofit.Builder,
            client: OkHttpClient,
            httpUrl: HttpUrl?,
            gson: Gson
        ): Retrofit {
            // A null url leaves the builder without one, so only the ApiConfig hook can still set
            // it.
            if (httpUrl != null) {
                builder.baseUrl(httpUrl)
            }
            builder.client(client).addConverterFactory(GsonConverterFactory.create(gson))
            // Runs after the client and converter are in place, so the hook sees them already set
            // and can add the base url or other options before build().
            config?.configRetrofit(application, builder)
            return builder.build()
        }

        @JvmStatic
        @Provides
        fun provideService(application: Application, config: ServiceConfig): Service = Service(application, config)
    }
}
