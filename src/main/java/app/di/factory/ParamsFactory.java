/*
 * Turns a CacheMap.CacheEntry into a CacheMap via ConfigModule.provideParams, resolving the entry
 * from paramsProvider on each get(). It has the same input and output types as CacheFactory but
 * calls ConfigModule directly instead of ConfigModule.Holder.provideCache. A null module result
 * throws through Preconditions.checkNotNullFromProvides.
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
public final class ParamsFactory implements Factory<CacheMap<String, Object>> {
    public final Provider<CacheMap.CacheEntry<String, Object>> paramsProvider;

    public ParamsFactory(Provider<CacheMap.CacheEntry<String, Object>> paramsProvider) {
        this.paramsProvider = paramsProvider;
    }

    @Override
    public CacheMap<String, Object> get() {
        return provideParams(paramsProvider.get());
    }

    public static ParamsFactory create(
            Provider<CacheMap.CacheEntry<String, Object>> paramsProvider) {
        return new ParamsFactory(paramsProvider);
    }

    public static CacheMap<String, Object> provideParams(
            CacheMap.CacheEntry<String, Object> params) {
        return Preconditions.checkNotNullFromProvides(ConfigModule.provideParams(params));
    }
}
