/*
 * Wraps ConfigModule's Gson provision as a Dagger Factory. get() pulls an Application and a
 * GlobalConfig from its two providers and passes them to the static provideGson, which delegates
 * to ConfigModule.Holder.provideGson. Because provideGson is static, it can build the same Gson
 * without a factory instance.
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
 * Yields a Gson from the Application and global config; nothing is stored, so each get() builds
 * anew.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@dagger.internal.DaggerGenerated
public final class GsonFactory implements Factory<Gson> {
    public final Provider<Application> applicationProvider;

    public final Provider<ConfigModule.GlobalConfig> configProvider;

    public GsonFactory(Provider<Application> applicationProvider,
            Provider<ConfigModule.GlobalConfig> configProvider) {
        this.applicationProvider = applicationProvider;
        this.configProvider = configProvider;
    }

    @Override
    public Gson get() {
        // The Application is resolved before the config, matching the parameter order of
        // provideGson.
        return provideGson(applicationProvider.get(), configProvider.get());
    }

    public static GsonFactory create(Provider<Application> applicationProvider,
            Provider<ConfigModule.GlobalConfig> configProvider) {
        return new GsonFactory(applicationProvider, configProvider);
    }

    /**
     * Uses ConfigModule.Holder; GsonWithConfigFactory produces the same type through
     * ConfigModule.provideGson instead.
     */
    public static Gson provideGson(Application application, ConfigModule.GlobalConfig config) {
        // checkNotNullFromProvides throws NullPointerException if the provide call returns null. A
        // null GlobalConfig is still accepted, since Holder.provideGson takes it as nullable and
        // then keeps Gson's defaults.
        return Preconditions.checkNotNullFromProvides(ConfigModule.Holder.provideGson(application, config));
    }
}
