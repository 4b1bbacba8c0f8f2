/*
 * Dagger Factory for the String-keyed extras cache entry: get() first resolves the Application
 * from its provider, then passes it with the held AppComponent to provideExtras, which fetches the
 * entry and rejects null. Both dependencies are fixed at construction.
 */
package app.di.factory;

import android.app.Application;

import app.cache.CacheMap;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.ScopeMetadata;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@dagger.internal.DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class ExtrasMapFactory implements Factory<CacheMap.CacheEntry<String, Object>> {
    public final AppComponent appComponent;
    /**
     * Queried on every get(), so the Application used is whatever the provider returns at that
     * moment.
     */
    public final Provider<Application> applicationProvider;

    public ExtrasMapFactory(AppComponent appComponent, Provider<Application> applicationProvider) {
        this.appComponent = appComponent;
        this.applicationProvider = applicationProvider;
    }

    public static ExtrasMapFactory create(
            AppComponent appComponent, Provider<Application> applicationProvider) {
        return new ExtrasMapFactory(appComponent, applicationProvider);
    }

    /**
     * The extras map is requested for the given application and then passed through
     * Preconditions.checkNotNullFromProvides.
     */
    public static CacheMap.CacheEntry<String, Object> provideExtras(AppComponent appComponent, Application application) {
        return Preconditions.checkNotNullFromProvides(appComponent.getExtras(application));
    }

    @Override
    public CacheMap.CacheEntry<String, Object> get() {
        // The provider is resolved before provideExtras runs, so a failure in the provider
        // surfaces before the component is asked.
        return provideExtras(appComponent, applicationProvider.get());
    }
}
