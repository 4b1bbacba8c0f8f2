/*
 * Builds a Retrofit from six inputs: the Application, a NetworkModule.ApiConfig, a
 * Retrofit.Builder, an OkHttpClient, a base HttpUrl and a Gson. get() resolves every provider on
 * each call, in field order, and passes the values to provideRetrofit, which delegates to
 * NetworkModule.Holder.provideRetrofit. A null Retrofit from the module throws via
 * Preconditions.checkNotNullFromProvides, while null inputs are not checked here. create() only
 * wraps the constructor.
 */
package app.di.factory;

import android.app.Application;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.ScopeMetadata;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@dagger.internal.DaggerGenerated
public final class RetrofitFactory implements Factory<Retrofit> {
    public final Provider<Application> applicationProvider;

    /**
     * Despite the name, this provider yields the NetworkModule.ApiConfig, passed second to the
     * module.
     */
    public final Provider<NetworkModule.ApiConfig> serviceProvider;

    public final Provider<Retrofit.Builder> builderProvider;

    public final Provider<OkHttpClient> clientProvider;

    /**
     * Its value reaches the module unchecked, so a null HttpUrl from this provider is forwarded as
     * is.
     */
    public final Provider<HttpUrl> urlProvider;

    public final Provider<Gson> gsonProvider;

    public RetrofitFactory(Provider<Application> applicationProvider,
            Provider<NetworkModule.ApiConfig> serviceProvider, Provider<Retrofit.Builder> builderProvider,
            Provider<OkHttpClient> clientProvider, Provider<HttpUrl> urlProvider,
            Provider<Gson> gsonProvider) {
        this.applicationProvider = applicationProvider;
        this.serviceProvider = serviceProvider;
        this.builderProvider = builderProvider;
        this.clientProvider = clientProvider;
        this.urlProvider = urlProvider;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public Retrofit get() {
        // Resolving the client and Gson providers here can trigger their own factories, such as
        // OkHttpClientFactory, on every call.
        return provideRetrofit(
                applicationProvider.get(),
                serviceProvider.get(),
                builderProvider.get(),
                clientProvider.get(),
                urlProvider.get(),
                gsonProvider.get()
        );
    }

    public static RetrofitFactory create(Provider<Application> applicationProvider,
            Provider<NetworkModule.ApiConfig> serviceProvider,
            Provider<Retrofit.Builder> builderProvider,
            Provider<OkHttpClient> clientProvider,
            Provider<HttpUrl> urlProvider,
            Provider<Gson> gsonProvider) {
        return new RetrofitFactory(
                applicationProvider,
                serviceProvider,
                builderProvider,
                clientProvider,
                urlProvider,
                gsonProvider
        );
    }

    /**
     * Forwards all six values unchanged; only the returned Retrofit is null-checked, by
     * Preconditions.checkNotNullFromProvides, which throws a NullPointerException.
     */
    public static Retrofit provideRetrofit(Application application, NetworkModule.ApiConfig apiConfig, Retrofit.Builder builder, OkHttpClient client, HttpUrl httpUrl, Gson gson) {
        return Preconditions.checkNotNullFromProvides(NetworkModule.Holder.provideRetrofit(
                application,
                apiConfig,
                builder,
                client,
                httpUrl,
                gson
        ));
    }
}
