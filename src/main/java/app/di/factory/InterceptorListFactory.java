/*
 * Dagger Factory for the list of OkHttp interceptors: get() forwards to provideInterceptors, which
 * returns the list the held AppComponent reports.
 */
package app.di.factory;

import androidx.annotation.Nullable;

import dagger.internal.Factory;
import dagger.internal.ScopeMetadata;
import dagger.internal.QualifierMetadata;

import java.util.List;

import okhttp3.Interceptor;

@dagger.internal.DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class InterceptorListFactory implements Factory<List<Interceptor>> {
    public final AppComponent appComponent;

    public InterceptorListFactory(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    public static InterceptorListFactory create(AppComponent appComponent) {
        return new InterceptorListFactory(appComponent);
    }

    /**
     * No null check is made, so a missing list arrives as null rather than as an empty list.
     */
    public static @Nullable List<Interceptor> provideInterceptors(AppComponent appComponent) {
        return appComponent.getInterceptors();
    }

    @Override
    public @Nullable List<Interceptor> get() {
        return provideInterceptors(appComponent);
    }
}
