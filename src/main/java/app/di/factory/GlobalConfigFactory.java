package app.di.factory;

import annotations.Nullable2;

import dagger.internal.Factory;
import dagger.internal.ScopeMetadata;
import dagger.internal.o00O0O_2;

@dagger.internal.OooO_2
@o00O0O_2
@ScopeMetadata("javax.inject.Singleton")
public final class GlobalConfigFactory implements Factory<GlobalConfigModule.Builder> {
    public final AppComponent appComponent;

    public GlobalConfigFactory(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    public static GlobalConfigFactory create(AppComponent appComponent) {
        return new GlobalConfigFactory(appComponent);
    }

    /**
     * The component's builder is handed back unchecked, null is allowed, and each get() call
     * reaches the component again.
     */
    public static @Nullable2 GlobalConfigModule.Builder provideGlobalConfig(AppComponent appComponent) {
        return appComponent.getGlobalConfig();
    }

    @Override
    public @Nullable2 GlobalConfigModule.Builder get() {
        return provideGlobalConfig(appComponent);
    }
}
