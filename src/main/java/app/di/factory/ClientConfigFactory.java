package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.ScopeMetadata;
import dagger.internal.QualifierMetadata;

import app.nullness.NullableReturn;

/**
 * Reads ClientConfig from the component; the result may be null and is returned unchanged.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@dagger.internal.DaggerGenerated
public final class ClientConfigFactory implements Factory<NetworkModule.ClientConfig> {
    public final AppComponent appComponent;

    public ClientConfigFactory(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    @NullableReturn
    public NetworkModule.ClientConfig get() {
        return provideClientConfig(appComponent);
    }

    public static ClientConfigFactory create(AppComponent component) {
        return new ClientConfigFactory(component);
    }

    @NullableReturn
    public static NetworkModule.ClientConfig provideClientConfig(AppComponent component) {
        // No Preconditions call here, matching the @NullableReturn marking.
        return component.clientConfig();
    }
}
