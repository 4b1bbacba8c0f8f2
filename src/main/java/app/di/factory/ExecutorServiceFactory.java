/*
 * Dagger Factory that supplies the shared ExecutorService: get() calls provideExecutorService,
 * which fetches the executor from the held AppComponent and throws a NullPointerException if it is
 * null. The static create and the constructor are equivalent ways to build the factory.
 */
package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.ScopeMetadata;
import dagger.internal.QualifierMetadata;

import java.util.concurrent.ExecutorService;

@dagger.internal.DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class ExecutorServiceFactory implements Factory<ExecutorService> {
    public final AppComponent appComponent;

    public ExecutorServiceFactory(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    public static ExecutorServiceFactory create(AppComponent appComponent) {
        return new ExecutorServiceFactory(appComponent);
    }

    /**
     * Like the cache file, the executor goes through Preconditions.checkNotNullFromProvides instead of being exposed
     * as nullable.
     */
    public static ExecutorService provideExecutorService(AppComponent appComponent) {
        return Preconditions.checkNotNullFromProvides(appComponent.getExecutorService());
    }

    /**
     * Nothing is memoized, so each call reads the component again.
     */
    @Override
    public ExecutorService get() {
        return provideExecutorService(appComponent);
    }
}
