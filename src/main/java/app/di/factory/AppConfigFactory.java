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
 * Yields a Service from the Application and a ServiceConfig, like ServiceConfigFactory, but
 * through a different module path.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@dagger.internal.DaggerGenerated
public final class AppConfigFactory implements Factory<Service> {
    public final Provider<Application> applicationProvider;

    public final Provider<ServiceConfig> configProvider;

    public AppConfigFactory(Provider<Application> applicationProvider,
            Provider<ServiceConfig> configProvider) {
        this.applicationProvider = applicationProvider;
        this.configProvider = configProvider;
    }

    @Override
    public Service get() {
        // Both providers are resolved on each call, Application first.
        return provideAppConfig(applicationProvider.get(), configProvider.get());
    }

    public static AppConfigFactory create(Provider<Application> applicationProvider,
            Provider<ServiceConfig> configProvider) {
        return new AppConfigFactory(applicationProvider, configProvider);
    }

    /**
     * Calls NetworkModule.provideService directly, not the Holder variant that
     * ServiceConfigFactory uses.
     */
    public static Service provideAppConfig(Application application, ServiceConfig appConfig) {
        return Preconditions.checkNotNullFromProvides(NetworkModule.provideService(application, appConfig));
    }
}
