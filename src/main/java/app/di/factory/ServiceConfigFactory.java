package app.di.factory;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.ScopeMetadata;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import app.service.Service;
import app.serviceconfig.ServiceConfig;

/**
 * Produces a Service; the ServiceConfig is only an input, alongside the Application.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@dagger.internal.DaggerGenerated
public final class ServiceConfigFactory implements Factory<Service> {
    public final Provider<Application> applicationProvider;

    public final Provider<ServiceConfig> configProvider;

    public ServiceConfigFactory(Provider<Application> applicationProvider,
            Provider<ServiceConfig> configProvider) {
        this.applicationProvider = applicationProvider;
        this.configProvider = configProvider;
    }

    @Override
    public Service get() {
        // Both providers are queried on every call, Application first, then the config.
        return provideServiceConfig(applicationProvider.get(), configProvider.get());
    }

    public static ServiceConfigFactory create(Provider<Application> applicationProvider,
            Provider<ServiceConfig> configProvider) {
        return new ServiceConfigFactory(applicationProvider, configProvider);
    }

    /**
     * Goes through NetworkModule.Holder; AppConfigFactory reaches the same Service type through
     * NetworkModule.provideService.
     */
    public static Service provideServiceConfig(Application application, ServiceConfig appConfig) {
        return Preconditions.checkNotNullFromProvides(NetworkModule.Holder.provideService(application, appConfig));
    }
}
