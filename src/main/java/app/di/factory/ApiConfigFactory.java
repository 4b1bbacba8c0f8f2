/*
 * Adapts AppComponent.apiConfig() to a Dagger Factory so ApiConfig can be injected where a
 * Provider is expected. get() and the static provideApiConfig both ask the component on every
 * call, so the factory keeps no value of its own.
 */
package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.ScopeMetadata;
import dagger.internal.QualifierMetadata;

import androidx.annotation.Nullable;

/**
 * Reads ApiConfig straight from the component instead of a module, keeping the component reference
 * for as long as the factory lives.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@dagger.internal.DaggerGenerated
public final class ApiConfigFactory implements Factory<NetworkModule.ApiConfig> {
    public final AppComponent appComponent;

    public ApiConfigFactory(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    @Nullable
    public NetworkModule.ApiConfig get() {
        // The result is returned unchanged, including null.
        return provideApiConfig(appComponent);
    }

    /**
     * Static alias of the constructor; it adds no checks, so a null component fails only when
     * get() is called.
     */
    public static ApiConfigFactory create(AppComponent component) {
        return new ApiConfigFactory(component);
    }

    // The value may be absent, so it is passed on without a non-null check.
    @Nullable
    public static NetworkModule.ApiConfig provideApiConfig(AppComponent component) {
        return component.apiConfig();
    }
}
