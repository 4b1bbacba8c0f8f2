package app.di.factory;

import android.app.Application;

import cache.CacheMap;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.ScopeMetadata;
import dagger.internal.o00O0O_2;

import javax.inject.Provider;

@dagger.internal.OooO_2
@o00O0O_2
@ScopeMetadata("javax.inject.Singleton")
public final class ExtrasMapFactory implements Factory<CacheMap.CacheEntry<String, Object>> {
    public final AppComponent appComponent;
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
     * Preconditions.OooO0o.
     */
    public static CacheMap.CacheEntry<String, Object> provideExtras(AppComponent appComponent, Application application) {
        return Preconditions.OooO0o(appComponent.getExtras(application));
    }

    @Override
    public CacheMap.CacheEntry<String, Object> get() {
        // The application is pulled from its provider at every get(), so the component is asked
        // for extras again each time.
        return provideExtras(appComponent, applicationProvider.get());
    }
}
