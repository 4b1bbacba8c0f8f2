/*
 * Produces an OkHttpClient from the same six inputs as HttpClientFactory, but its static
 * provideOkHttpClient calls NetworkModule.Holder.provideOkHttpClient rather than
 * NetworkModule.provideOkHttpClient. get() pulls the Application, ClientConfig, builder,
 * interceptor list, GlobalHttpHandler and ExecutorService from their providers on every call and
 * forwards them in that order. create() only wraps the constructor, so each call yields a separate
 * factory holding the given providers.
 */
package app.di.factory;

import android.app.Application;

import com.welsalix.fly.http.GlobalHttpHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.ScopeMetadata;
import dagger.internal.QualifierMetadata;

import java.util.List;
import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@dagger.internal.DaggerGenerated
public final class OkHttpClientFactory implements Factory<OkHttpClient> {
    public final Provider<Application> applicationProvider;

    public final Provider<NetworkModule.ClientConfig> configProvider;

    /**
     * Supplies the builder the module works on; whether successive clients share builder state
     * depends on what this provider returns.
     */
    public final Provider<OkHttpClient.Builder> builderProvider;

    public final Provider<List<Interceptor>> interceptorsProvider;

    public final Provider<GlobalHttpHandler> handlerProvider;

    public final Provider<ExecutorService> executorProvider;

    public OkHttpClientFactory(Provider<Application> applicationProvider,
            Provider<NetworkModule.ClientConfig> configProvider, Provider<OkHttpClient.Builder> builderProvider,
            Provider<List<Interceptor>> interceptorsProvider,
            Provider<GlobalHttpHandler> handlerProvider, Provider<ExecutorService> executorProvider) {
        this.applicationProvider = applicationProvider;
        this.configProvider = configProvider;
        this.builderProvider = builderProvider;
        this.interceptorsProvider = interceptorsProvider;
        this.handlerProvider = handlerProvider;
        this.executorProvider = executorProvider;
    }

    @Override
    public OkHttpClient get() {
        // No value is stored between calls: a second get() resolves all six providers again and
        // asks the module for a client again.
        return provideOkHttpClient(
                applicationProvider.get(),
                configProvider.get(),
                builderProvider.get(),
                interceptorsProvider.get(),
                handlerProvider.get(),
                executorProvider.get()
        );
    }

    public static OkHttpClientFactory create(Provider<Application> applicationProvider,
            Provider<NetworkModule.ClientConfig> configProvider,
            Provider<OkHttpClient.Builder> builderProvider,
            Provider<List<Interceptor>> interceptorsProvider,
            Provider<GlobalHttpHandler> handlerProvider,
            Provider<ExecutorService> executorProvider) {
        return new OkHttpClientFactory(
                applicationProvider,
                configProvider,
                builderProvider,
                interceptorsProvider,
                handlerProvider,
                executorProvider
        );
    }

    /**
     * The six arguments go to the Holder method unchanged and in declaration order; a null result
     * makes Preconditions.checkNotNullFromProvides throw a NullPointerException instead of
     * returning null.
     */
    public static OkHttpClient provideOkHttpClient(Application application, NetworkModule.ClientConfig clientConfig, OkHttpClient.Builder builder, List<Interceptor> interceptors, GlobalHttpHandler handler, ExecutorService executorService) {
        return Preconditions.checkNotNullFromProvides(NetworkModule.Holder.provideOkHttpClient(
                application,
                clientConfig,
                builder,
                interceptors,
                handler,
                executorService
        ));
    }
}
