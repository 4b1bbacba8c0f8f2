/*
 * Dagger Factory for the GlobalHttpHandler: get() forwards to provideGlobalHttpHandler, which
 * reads the handler from the held AppComponent on every call.
 */
package app.di.factory;

import com.welsalix.fly.http.GlobalHttpHandler;

import androidx.annotation.Nullable;

import dagger.internal.Factory;
import dagger.internal.ScopeMetadata;
import dagger.internal.QualifierMetadata;

@dagger.internal.DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class GlobalHttpHandlerFactory implements Factory<GlobalHttpHandler> {
    /**
     * Set once at construction; the only source for the handler.
     */
    public final AppComponent appComponent;

    public GlobalHttpHandlerFactory(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    public static GlobalHttpHandlerFactory create(AppComponent appComponent) {
        return new GlobalHttpHandlerFactory(appComponent);
    }

    /**
     * Returned as-is with no checkNotNullFromProvides, so callers receiving it must handle null.
     */
    public static @Nullable GlobalHttpHandler provideGlobalHttpHandler(AppComponent appComponent) {
        return appComponent.getGlobalHttpHandler();
    }

    @Override
    public @Nullable GlobalHttpHandler get() {
        return provideGlobalHttpHandler(appComponent);
    }
}
