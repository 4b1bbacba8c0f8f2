/*
 * Dagger Factory for the GlobalConfigModule.Builder: get() delegates to provideGlobalConfig, which
 * returns the held AppComponent's builder unchanged.
 */
package app.di.factory;

import androidx.annotation.Nullable;

import dagger.internal.Factory;
import dagger.internal.ScopeMetadata;
import dagger.internal.QualifierMetadata;

@dagger.internal.DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class GlobalConfigFactory implements Factory<GlobalConfigModule.Builder> {
    public final AppComponent appComponent;

    public GlobalConfigFactory(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    public static GlobalConfigFactory create(AppComponent appComponent) {
        return new GlobalConfigFactory(appComponent);
    }

    /**
     * No null check is applied, unlike the cache file factory, so a null from the component
     * reaches the caller as null.
     */
    public static @Nullable GlobalConfigModule.Builder provideGlobalConfig(AppComponent appComponent) {
        return appComponent.getGlobalConfig();
    }

    @Override
    public @Nullable GlobalConfigModule.Builder get() {
        return provideGlobalConfig(appComponent);
    }
}
