/*
 * Dagger factory that turns a CacheMap.CacheEntry from its provider into a CacheMap by delegating
 * to ConfigModule.Holder.provideCache. Each get() pulls an entry from the provider again and
 * passes the module's result through Preconditions.checkNotNullFromProvides, which throws instead
 * of returning null. The singleton scope is only recorded as metadata for Dagger; this class keeps
 * no result between calls.
 */
package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.ScopeMetadata;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import app.cache.CacheMap;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@dagger.internal.DaggerGenerated
public final class CacheFactory implements Factory<CacheMap<String, Object>> {
    public final Provider<CacheMap.CacheEntry<String, Object>> cacheProvider;

    public CacheFactory(Provider<CacheMap.CacheEntry<String, Object>> cacheProvider) {
        this.cacheProvider = cacheProvider;
    }

    @Override
    public CacheMap<String, Object> get() {
        return provideCache(cacheProvider.get());
    }

    public static CacheFactory create(
            Provider<CacheMap.CacheEntry<String, Object>> cacheProvider) {
        return new CacheFactory(cacheProvider);
    }

    public static CacheMap<String, Object> provideCache(CacheMap.CacheEntry<String, Object> cache) {
        return Preconditions.checkNotNullFromProvides(ConfigModule.Holder.provideCache(cache));
    }
}
