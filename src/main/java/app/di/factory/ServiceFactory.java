/*
 * Turns an Application and a ServiceConfig into a Service through NetworkModule.provideService,
 * which only calls the Service constructor. get() resolves both providers and calls the static
 * provideService. Nothing is kept, so each get() returns a new Service unless the binding is
 * scoped outside this class.
 */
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
 * Yields a Service from the Application and a ServiceConfig, like ServiceHolderFactory, but
 * through a different module path.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@dagger.internal.DaggerGenerated
public final class ServiceFactory implements Factory<Service> {
    public final Provider<Application> applicationProvider;

    /**
     * Its value goes to the Service constructor unchecked. AppComponent.serviceConfig() is one
     * source of this type, and GlobalConfigModule returns null from it when none was set.
     */
    public final Provider<ServiceConfig> configProvider;

    public ServiceFactory(Provider<Application> applicationProvider,
            Provider<ServiceConfig> configProvider) {
        this.applicationProvider = applicationProvider;
        this.configProvider = configProvider;
    }

    @Override
    public Service get() {
        // Both providers are resolved on each call, Application first.
        return provideService(applicationProvider.get(), configProvider.get());
    }

    public static ServiceFactory create(Provider<Application> applicationProvider,
            Provider<ServiceConfig> configProvider) {
        return new ServiceFactory(applicationProvider, configProvider);
    }

    /**
     * Calls NetworkModule.provideService directly, not the Holder variant that
     * ServiceHolderFactory uses.
     */
    public static Service provideService(Application application, ServiceConfig config) {
        // Throws NullPointerException if the provide call yields null; otherwise the Service is
        // returned as is.
        return Preconditions.checkNotNullFromProvides(NetworkModule.provideService(application, config));
    }
}
