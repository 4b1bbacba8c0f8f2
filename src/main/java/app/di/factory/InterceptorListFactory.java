package app.di.factory;

import annotations.Nullable2;

import dagger.internal.Factory;
import dagger.internal.ScopeMetadata;
import dagger.internal.o00O0O_2;

import java.util.List;

import okhttp3.Interceptor;

@dagger.internal.OooO_2
@o00O0O_2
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
     * The interceptor list may be null, so callers must check it before iterating.
     */
    public static @Nullable2 List<Interceptor> provideInterceptors(AppComponent appComponent) {
        return appComponent.getInterceptors();
    }

    @Override
    public @Nullable2 List<Interceptor> get() {
        return provideInterceptors(appComponent);
    }
}
