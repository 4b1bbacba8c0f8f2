/*
 * Adapts RetrofitModule.createRetrofit to a Dagger Factory. The constructor stores six providers,
 * and get() resolves each one and passes the values on. The static provideRetrofit then checks
 * that the result is not null. The arguments end up in NetworkModule.provideRetrofit, so the same
 * assembly rules apply here.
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

@dagger.internal.DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class RetrofitModuleFactory implements Factory<Retrofit> {
    /**
     * Retrofit is assembled from six separately injected providers rather than from the component
     * alone.
     */
    public final Provider<Application> applicationProvider;
    /**
     * May yield null, in which case NetworkModule.provideRetrofit skips the app hook.
     */
    public final Provider<RetrofitModule.Callback> callbackProvider;
    /**
     * Its builder is changed by provideRetrofit (url, client, converter), so a provider that
     * returned one shared builder would gain another Gson converter on every get().
     */
    public final Provider<Retrofit.Builder> builderProvider;
    public final Provider<OkHttpClient> clientProvider;
    /**
     * May yield null, which leaves the url for the Callback to set.
     */
    public final Provider<HttpUrl> urlProvider;
    public final Provider<Gson> gsonProvider;

    /**
     * Stores the providers without null checks; a null provider fails only when get() dereferences
     * it.
     */
    public RetrofitModuleFactory(Provider<Application> applicationProvider,
                            Provider<RetrofitModule.Callback> callbackProvider,
                            Provider<Retrofit.Builder> builderProvider, Provider<OkHttpClient> clientProvider,
                            Provider<HttpUrl> urlProvider, Provider<Gson> gsonProvider) {
        this.applicationProvider = applicationProvider;
        this.callbackProvider = callbackProvider;
        this.builderProvider = builderProvider;
        this.clientProvider = clientProvider;
        this.urlProvider = urlProvider;
        this.gsonProvider = gsonProvider;
    }

    /**
     * Static alias of the constructor, with the arguments in the same order.
     */
    public static RetrofitModuleFactory create(Provider<Application> applicationProvider,
                                          Provider<RetrofitModule.Callback> callbackProvider,
                                          Provider<Retrofit.Builder> builderProvider, Provider<OkHttpClient> clientProvider,
                                          Provider<HttpUrl> urlProvider, Provider<Gson> gsonProvider) {
        return new RetrofitModuleFactory(applicationProvider, callbackProvider, builderProvider, clientProvider, urlProvider, gsonProvider);
    }

    /**
     * The arguments go to RetrofitModule.createRetrofit in the same order as the providers, and
     * the result passes through Preconditions.checkNotNullFromProvides, so this binding is not marked nullable.
     */
    public static Retrofit provideRetrofit(
            Application application,
            RetrofitModule.Callback callback,
            Retrofit.Builder builder,
            OkHttpClient client,
            HttpUrl url,
            Gson gson) {
        // A null from createRetrofit becomes a NullPointerException here instead of reaching the
        // caller.
        return Preconditions.checkNotNullFromProvides(RetrofitModule.createRetrofit(application, callback, builder, client, url, gson));
    }

    @Override
    public Retrofit get() {
        // Every call resolves all six providers afresh and calls createRetrofit again, and nothing
        // in this factory caches the result.
        return provideRetrofit(
                applicationProvider.get(),
                callbackProvider.get(),
                builderProvider.get(),
                clientProvider.get(),
                urlProvider.get(),
                gsonProvider.get());
    }
}
