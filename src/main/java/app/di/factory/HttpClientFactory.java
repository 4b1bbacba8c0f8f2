/*
 * Assembles an OkHttpClient from six inputs: the Application, a NetworkModule.ClientConfig, an
 * OkHttpClient.Builder, a list of Interceptors, a GlobalHttpHandler and an ExecutorService. get()
 * resolves each provider once per call, in field order, and passes the values to
 * provideHttpClient. That method delegates to NetworkModule.provideOkHttpClient directly, which is
 * the only difference from OkHttpClientFactory, whose static method goes through
 * NetworkModule.Holder instead. create() is a plain constructor wrapper taking the providers in
 * the same order.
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
public final class HttpClientFactory implements Factory<OkHttpClient> {
    public final Provider<Application> applicationProvider;

    public final Provider<NetworkModule.ClientConfig> configProvider;

    public final Provider<OkHttpClient.Builder> builderProvider;

    public final Provider<List<Interceptor>> interceptorsProvider;

    public final Provider<GlobalHttpHandler> handlerProvider;

    public final Provider<ExecutorService> executorProvider;

    public HttpClientFactory(Provider<Application> applicationProvider,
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
        // Each call resolves all six providers again; any reuse of inputs or of the built client
        // comes from the providers or the module, not from this class.
        return provideHttpClient(
                applicationProvider.get(),
                configProvider.get(),
                builderProvider.get(),
                interceptorsProvider.get(),
                handlerProvider.get(),
                executorProvider.get()
        );
    }

    public static HttpClientFactory create(Provider<Application> applicationProvider,
            Provider<NetworkModule.ClientConfig> configProvider,
            Provider<OkHttpClient.Builder> builderProvider,
            Provider<List<Interceptor>> interceptorsProvider,
            Provider<GlobalHttpHandler> handlerProvider,
            Provider<ExecutorService> executorProvider) {
        return new HttpClientFactory(
                applicationProvider,
                configProvider,
                builderProvider,
                interceptorsProvider,
                handlerProvider,
                executorProvider
        );
    }

    /**
     * Arguments are forwarded unchanged and in the same order;
     * Preconditions.checkNotNullFromProvides throws a NullPointerException if the module returns
     * null, so callers never receive a null client.
     */
    public static OkHttpClient provideHttpClient(Application application, NetworkModule.ClientConfig clientConfig, OkHttpClient.Builder builder, List<Interceptor> interceptors, GlobalHttpHandler handler, ExecutorService executorService) {
        return Preconditions.checkNotNullFromProvides(NetworkModule.provideOkHttpClient(
                application,
                clientConfig,
                builder,
                interceptors,
                handler,
                executorService
        ));
    }
}
