/*
 * Dagger Factory for the Integration.Config: get() delegates to provideIntegrationConfig, which
 * returns the held AppComponent's config without modification.
 */
package app.di.factory;

import androidx.annotation.Nullable;

import dagger.internal.Factory;
import dagger.internal.ScopeMetadata;
import dagger.internal.QualifierMetadata;

@dagger.internal.DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class IntegrationConfigFactory implements Factory<com.welsalix.fly.integration.Integration.Config> {
    /**
     * Set once; every get() reads through it.
     */
    public final AppComponent appComponent;

    public IntegrationConfigFactory(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    public static IntegrationConfigFactory create(AppComponent appComponent) {
        return new IntegrationConfigFactory(appComponent);
    }

    /**
     * Unlike the non-null factories, no Preconditions check runs here, so a null config from the
     * component is returned as null.
     */
    public static @Nullable com.welsalix.fly.integration.Integration.Config provideIntegrationConfig(AppComponent appComponent) {
        return appComponent.getIntegrationConfig();
    }

    @Override
    public @Nullable com.welsalix.fly.integration.Integration.Config get() {
        return provideIntegrationConfig(appComponent);
    }
}
