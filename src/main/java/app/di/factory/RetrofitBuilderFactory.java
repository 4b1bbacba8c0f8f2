/*
 * Provides a Retrofit.Builder through NetworkModule.Holder.provideRetrofitBuilder, rejecting a
 * null result with Preconditions.checkNotNullFromProvides. Its twin RetrofitBuilderProvider
 * differs only by calling NetworkModule.provideRetrofitBuilder directly. With no fields, the
 * factory is shared: create() hands out the one instance held by RetrofitBuilderHolder.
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
public final class RetrofitBuilderFactory implements Factory<Retrofit.Builder> {
    @Override
    public Retrofit.Builder get() {
        return provideRetrofitBuilder();
    }

    public static RetrofitBuilderFactory create() {
        return RetrofitBuilderHolder.getInstance();
    }

    public static Retrofit.Builder provideRetrofitBuilder() {
        return Preconditions.checkNotNullFromProvides(NetworkModule.Holder.provideRetrofitBuilder());
    }

    public static final class RetrofitBuilderHolder {
        /**
         * Created when RetrofitBuilderHolder is initialized, which happens on the first
         * getInstance() call.
         */
        public static final RetrofitBuilderFactory INSTANCE = new RetrofitBuilderFactory();

        private RetrofitBuilderHolder() {
        }

        public static RetrofitBuilderFactory getInstance() {
            return INSTANCE;
        }
    }
}
