/*
 * Dagger Factory for the image loader strategy: get() calls provideImageLoaderStrategy, which
 * returns whatever the held AppComponent reports, with the type argument left as a wildcard.
 */
package app.di.factory;

import com.welsalix.fly.http.imageloader.BaseImageLoaderStrategy;

import androidx.annotation.Nullable;

import dagger.internal.Factory;
import dagger.internal.ScopeMetadata;
import dagger.internal.QualifierMetadata;

@dagger.internal.DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class ImageLoaderStrategyFactory implements Factory<BaseImageLoaderStrategy<?>> {
    public final AppComponent appComponent;

    public ImageLoaderStrategyFactory(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    public static ImageLoaderStrategyFactory create(AppComponent appComponent) {
        return new ImageLoaderStrategyFactory(appComponent);
    }

    /**
     * The result is nullable and passed through unchecked; each call re-reads the component rather
     * than reusing an earlier value.
     */
    public static @Nullable BaseImageLoaderStrategy<?> provideImageLoaderStrategy(AppComponent appComponent) {
        return appComponent.getImageLoaderStrategy();
    }

    @Override
    public @Nullable BaseImageLoaderStrategy<?> get() {
        return provideImageLoaderStrategy(appComponent);
    }
}
