package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.ScopeMetadata;
import dagger.internal.o00O0O_2;

import app.serviceconfig.ServiceConfig;

@ScopeMetadata("javax.inject.Singleton")
@o00O0O_2
@dagger.internal.OooO_2
public final class ModelFactory implements Factory<ServiceConfig> {
    public final AppComponent appComponent;

    public ModelFactory(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public ServiceConfig get() {
        return provideModel(appComponent);
    }

    public static ModelFactory create(AppComponent component) {
        return new ModelFactory(component);
    }

    public static ServiceConfig provideModel(AppComponent component) {
        // The component value goes through Preconditions.OooO0o, which the nullable factories here
        // skip.
        return Preconditions.OooO0o(component.serviceConfig());
    }
}
