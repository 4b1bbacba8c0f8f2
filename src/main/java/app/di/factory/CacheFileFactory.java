package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.ScopeMetadata;
import dagger.internal.o00O0O_2;

import java.io.File;

@dagger.internal.OooO_2
@o00O0O_2
@ScopeMetadata("javax.inject.Singleton")
public final class CacheFileFactory implements Factory<File> {
    public final AppComponent appComponent;

    public CacheFileFactory(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    public static CacheFileFactory create(AppComponent appComponent) {
        return new CacheFileFactory(appComponent);
    }

    /**
     * Unlike the nullable factories in this package, the component's cache file is passed through
     * Preconditions.OooO0o before it is returned.
     */
    public static File provideCacheFile(AppComponent appComponent) {
        return Preconditions.OooO0o(appComponent.getCacheFile());
    }

    @Override
    public File get() {
        return provideCacheFile(appComponent);
    }
}
