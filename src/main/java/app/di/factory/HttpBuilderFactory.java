/*
 * Supplies an OkHttpClient.Builder by calling NetworkModule.provideOkHttpBuilder, and a null
 * result is rejected by Preconditions.checkNotNullFromProvides. The factory has no fields, so
 * create() returns one shared instance held in HttpBuilderHolder.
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
public final class HttpBuilderFactory implements Factory<OkHttpClient.Builder> {
    @Override
    public OkHttpClient.Builder get() {
        return provideHttpBuilder();
    }

    public static HttpBuilderFactory create() {
        return HttpBuilderHolder.getInstance();
    }

    public static OkHttpClient.Builder provideHttpBuilder() {
        return Preconditions.checkNotNullFromProvides(NetworkModule.provideOkHttpBuilder());
    }

    public static final class HttpBuilderHolder {
        /**
         * Built when HttpBuilderHolder is first initialized, which the JVM does on the first
         * getInstance() call.
         */
        public static final HttpBuilderFactory INSTANCE = new HttpBuilderFactory();

        private HttpBuilderHolder() {
        }

        public static HttpBuilderFactory getInstance() {
            return INSTANCE;
        }
    }
}
