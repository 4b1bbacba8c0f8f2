package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.ScopeMetadata;
import dagger.internal.QualifierMetadata;

import app.nullness.NullableReturn;

/**
 * Reads ApiConfig straight from the component instead of a module, keeping the component reference
 * for as long as the factory lives.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@dagger.internal.DaggerGenerated
public final class ServiceProviderFactory implements Factory<NetworkModule.ApiConfig> {
    public final AppComponent appComponent;

    public ServiceProviderFactory(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    @NullableReturn
    public NetworkModule.ApiConfig get() {
        // The result is returned unchanged, including null.
        return provideService(appComponent);
    }

    public static ServiceProviderFactory create(AppComponent component) {
        return new ServiceProviderFactory(component);
    }

    // The value may be absent, so it is passed on without a non-null check.
    @NullableReturn
    public static NetworkModule.ApiConfig provideService(AppComponent component) {
        return component.apiConfig();
    }
}
