/*
 * Exposes AppComponent.clientConfig() as an injectable Factory: get() goes through the static
 * provideClientConfig, which asks the component anew on each call. A null result is expected,
 * because NetworkModule.provideOkHttpClient takes this type as nullable and skips the OkHttp hook
 * when it is null.
 */
package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.ScopeMetadata;
import dagger.internal.QualifierMetadata;

import androidx.annotation.Nullable;

/**
 * Reads ClientConfig from the component; the result may be null and is returned unchanged.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@dagger.internal.DaggerGenerated
public final class ClientConfigFactory implements Factory<NetworkModule.ClientConfig> {
    /**
     * Stored by the constructor without a null check and held for the factory's whole lifetime.
     */
    public final AppComponent appComponent;

    public ClientConfigFactory(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    @Nullable
    public NetworkModule.ClientConfig get() {
        return provideClientConfig(appComponent);
    }

    public static ClientConfigFactory create(AppComponent component) {
        return new ClientConfigFactory(component);
    }

    @Nullable
    public static NetworkModule.ClientConfig provideClientConfig(AppComponent component) {
        // No Preconditions call here, matching the @Nullable marking.
        return component.clientConfig();
    }
}
