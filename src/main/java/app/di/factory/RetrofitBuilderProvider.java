/*
 * Despite its name this is a Dagger Factory like RetrofitBuilderFactory, differing only by calling
 * NetworkModule.provideRetrofitBuilder instead of the Holder variant. A null module result throws
 * via Preconditions.checkNotNullFromProvides. create() returns the single stateless instance held
 * by RetrofitProviderHolder, created on that holder's first use.
 */
package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.ScopeMetadata;
import dagger.internal.QualifierMetadata;

import retrofit2.Retrofit;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@dagger.internal.DaggerGenerated
public final class RetrofitBuilderProvider implements Factory<Retrofit.Builder> {
    @Override
    public Retrofit.Builder get() {
        return provideRetrofitBuilder();
    }

    public static RetrofitBuilderProvider create() {
        return RetrofitProviderHolder.getInstance();
    }

    public static Retrofit.Builder provideRetrofitBuilder() {
        return Preconditions.checkNotNullFromProvides(NetworkModule.provideRetrofitBuilder());
    }

    public static final class RetrofitProviderHolder {
        public static final RetrofitBuilderProvider INSTANCE = new RetrofitBuilderProvider();

        private RetrofitProviderHolder() {
        }

        public static RetrofitBuilderProvider getInstance() {
            return INSTANCE;
        }
    }
}
