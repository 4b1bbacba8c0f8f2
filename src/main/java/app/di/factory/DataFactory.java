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
public final class DataFactory implements Factory<NetworkModule.ClientConfig> {
    public final AppComponent appComponent;

    public DataFactory(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    @NullableReturn
    public NetworkModule.ClientConfig get() {
        return provideData(appComponent);
    }

    public static DataFactory create(AppComponent component) {
        return new DataFactory(component);
    }

    @NullableReturn
    public static NetworkModule.ClientConfig provideData(AppComponent component) {
        // No Preconditions call here, matching the @NullableReturn marking.
        return component.clientConfig();
    }
}
