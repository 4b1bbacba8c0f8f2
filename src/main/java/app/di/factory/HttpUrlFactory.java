/*
 * Exposes the HttpUrl held by an AppComponent as a Dagger factory: get() forwards to
 * provideHttpUrl, which returns component.httpUrl() as is. Unlike the non-null factories here,
 * whoever injects this HttpUrl must handle a null value.
 */
package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.ScopeMetadata;
import dagger.internal.QualifierMetadata;

import okhttp3.HttpUrl;

import androidx.annotation.Nullable;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@dagger.internal.DaggerGenerated
public final class HttpUrlFactory implements Factory<HttpUrl> {
    public final AppComponent appComponent;

    /**
     * Keeps the component itself rather than a Provider, so the URL is read from it on every
     * get().
     */
    public HttpUrlFactory(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    @Nullable
    public HttpUrl get() {
        return provideHttpUrl(appComponent);
    }

    public static HttpUrlFactory create(AppComponent component) {
        return new HttpUrlFactory(component);
    }

    @Nullable
    public static HttpUrl provideHttpUrl(AppComponent component) {
        // Skips Preconditions, consistent with the @Nullable marking.
        return component.httpUrl();
    }
}
