package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.ScopeMetadata;
import dagger.internal.o00O0O_2;

import javax.inject.Provider;

import app.cache.CacheMap;

/**
 * Provides the same CacheMap type as CacheFactory; only the module method behind it differs.
 */
@ScopeMetadata("javax.inject.Singleton")
@o00O0O_2
@dagger.internal.OooO_2
public final class ParamsFactory implements Factory<CacheMap<String, Object>> {
    public final Provider<CacheMap.CacheEntry<String, Object>> paramsProvider;

    public ParamsFactory(Provider<CacheMap.CacheEntry<String, Object>> paramsProvider) {
        this.paramsProvider = paramsProvider;
    }

    @Override
    public CacheMap<String, Object> get() {
        // Each call pulls a new entry from the provider before delegating.
        return provideParams(paramsProvider.get());
    }

    public static ParamsFactory create(
            Provider<CacheMap.CacheEntry<String, Object>> paramsProvider) {
        return new ParamsFactory(paramsProvider);
    }

    /**
     * Calls ConfigModule.provideParams, not the Holder variant that CacheFactory uses.
     */
    public static CacheMap<String, Object> provideParams(
            CacheMap.CacheEntry<String, Object> params) {
        return Preconditions.OooO0o(ConfigModule.provideParams(params));
    }
}
