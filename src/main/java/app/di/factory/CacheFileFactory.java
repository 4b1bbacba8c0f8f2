/*
 * Dagger Factory that supplies the cache File: get() delegates to the static provideCacheFile,
 * which reads the file from the held AppComponent and checks it for null. Nothing is cached here,
 * so each get() asks the component again.
 */
package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.ScopeMetadata;
import dagger.internal.QualifierMetadata;

import java.io.File;

@dagger.internal.DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class CacheFileFactory implements Factory<File> {
    /**
     * Only source of the file; set once in the constructor.
     */
    public final AppComponent appComponent;

    public CacheFileFactory(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    public static CacheFileFactory create(AppComponent appComponent) {
        return new CacheFileFactory(appComponent);
    }

    /**
     * Unlike the nullable factories in this package, the component's cache file is passed through
     * Preconditions.checkNotNullFromProvides before it is returned.
     */
    public static File provideCacheFile(AppComponent appComponent) {
        return Preconditions.checkNotNullFromProvides(appComponent.getCacheFile());
    }

    @Override
    public File get() {
        return provideCacheFile(appComponent);
    }
}
