/*
 * A Dagger Factory that builds a Service from two providers. get() resolves the Application and
 * the ServiceConfig and passes them to the static provideService. That method calls
 * NetworkModule.Holder.provideService and checks the result for null. The factory stores only the
 * providers, so each get() constructs a new Service.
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
 * Produces a Service; the ServiceConfig is only an input, alongside the Application.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@dagger.internal.DaggerGenerated
public final class ServiceHolderFactory implements Factory<Service> {
    public final Provider<Application> applicationProvider;

    /**
     * Resolved on every get(), and a null it returns reaches the Service constructor unchecked.
     */
    public final Provider<ServiceConfig> configProvider;

    public ServiceHolderFactory(Provider<Application> applicationProvider,
            Provider<ServiceConfig> configProvider) {
        this.applicationProvider = applicationProvider;
        this.configProvider = configProvider;
    }

    @Override
    public Service get() {
        // Both providers are queried on every call, Application first, then the config.
        return provideService(applicationProvider.get(), configProvider.get());
    }

    public static ServiceHolderFactory create(Provider<Application> applicationProvider,
            Provider<ServiceConfig> configProvider) {
        return new ServiceHolderFactory(applicationProvider, configProvider);
    }

    /**
     * Goes through NetworkModule.Holder; ServiceFactory reaches the same Service type through
     * NetworkModule.provideService.
     */
    public static Service provideService(Application application, ServiceConfig config) {
        // checkNotNullFromProvides throws NullPointerException if the Holder call returns null;
        // otherwise the Service is returned unchanged.
        return Preconditions.checkNotNullFromProvides(NetworkModule.Holder.provideService(application, config));
    }
}
