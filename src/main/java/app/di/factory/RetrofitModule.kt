/*
 * Exposes Retrofit assembly under a second name: createRetrofit forwards every argument unchanged
 * to NetworkModule.provideRetrofit. Callback can be passed there because it extends ApiConfig.
 */
package app.di.factory

import android.app.Application
import com.google.gson.Gson
import dagger.Module
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * Retrofit under its own module: the same assembly as NetworkModule.provideRetrofit.
 */
@Module
object RetrofitModule {

    /** The app's own Retrofit settings (NetworkModule.ApiConfig under this module's name). */
    fun interface Callback : NetworkModule.ApiConfig

    /**
     * A null callback and a null url pass through as they are.
     */
    @JvmStatic
    fun createRetrofit(
        application: Application,
        callback: Callback?,
        builder: Retrofit.Builder,
        client: OkHttpClient,
        url: HttpUrl?,
        gson: Gson
    ): Retrofit = NetworkModule.provideRetrofit(application, callback, builder, client, url, gson)
}
