package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.ScopeMetadata;
import dagger.internal.o00O0O_2;

import java.util.concurrent.ExecutorService;

@dagger.internal.OooO_2
@o00O0O_2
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
     * Like the cache file, the executor goes through Preconditions.OooO0o instead of being exposed
     * as nullable.
     */
    public static ExecutorService provideExecutorService(AppComponent appComponent) {
        return Preconditions.OooO0o(appComponent.getExecutorService());
    }

    @Override
    public ExecutorService get() {
        return provideExecutorService(appComponent);
    }
}
