/*
 * Provides an OkHttpClient.Builder through NetworkModule.Holder.provideOkHttpBuilder, the only
 * difference from HttpBuilderFactory, which calls NetworkModule directly. A null module result
 * throws via Preconditions.checkNotNullFromProvides. Having no state, the factory is shared:
 * create() returns the single instance in OkHttpBuilderHolder, built on first use of that holder.
 */
package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.ScopeMetadata;
import dagger.internal.QualifierMetadata;

import okhttp3.OkHttpClient;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@dagger.internal.DaggerGenerated
public final class OkHttpBuilderFactory implements Factory<OkHttpClient.Builder> {
    @Override
    public OkHttpClient.Builder get() {
        return provideOkHttpBuilder();
    }

    public static OkHttpBuilderFactory create() {
        return OkHttpBuilderHolder.getInstance();
    }

    public static OkHttpClient.Builder provideOkHttpBuilder() {
        return Preconditions.checkNotNullFromProvides(NetworkModule.Holder.provideOkHttpBuilder());
    }

    public static final class OkHttpBuilderHolder {
        public static final OkHttpBuilderFactory INSTANCE = new OkHttpBuilderFactory();

        private OkHttpBuilderHolder() {
        }

        public static OkHttpBuilderFactory getInstance() {
            return INSTANCE;
        }
    }
}
