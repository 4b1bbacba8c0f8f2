/*
 * Builds a Gson from an Application and a ConfigModule.GlobalConfig: get() resolves both
 * providers, in that order, on every call, then hands them to provideGson. The static provideGson
 * can also be called without a factory instance, and a null module result makes it throw through
 * Preconditions.checkNotNullFromProvides. create() is a plain constructor wrapper, so each call
 * yields a new factory.
 */
package app.di.factory;

import android.app.Application;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.ScopeMetadata;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

/**
 * Same output type as GsonFactory with the same inputs; only the module method differs.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@dagger.internal.DaggerGenerated
public final class GsonWithConfigFactory implements Factory<Gson> {
    public final Provider<Application> applicationProvider;

    /**
     * Resolved after applicationProvider in get(), matching the parameter order of
     * ConfigModule.provideGson.
     */
    public final Provider<ConfigModule.GlobalConfig> configProvider;

    public GsonWithConfigFactory(Provider<Application> applicationProvider,
            Provider<ConfigModule.GlobalConfig> configProvider) {
        this.applicationProvider = applicationProvider;
        this.configProvider = configProvider;
    }

    @Override
    public Gson get() {
        return provideGson(applicationProvider.get(), configProvider.get());
    }

    public static GsonWithConfigFactory create(Provider<Application> applicationProvider,
            Provider<ConfigModule.GlobalConfig> configProvider) {
        return new GsonWithConfigFactory(applicationProvider, configProvider);
    }

    /**
     * Calls ConfigModule.provideGson directly rather than the Holder variant used by GsonFactory.
     */
    public static Gson provideGson(Application application, ConfigModule.GlobalConfig config) {
        return Preconditions.checkNotNullFromProvides(ConfigModule.provideGson(application, config));
    }
}
