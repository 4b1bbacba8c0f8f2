package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.ScopeMetadata;
import dagger.internal.QualifierMetadata;

import app.serviceconfig.ServiceConfig;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@dagger.internal.DaggerGenerated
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
        // The component value goes through Preconditions.checkNotNullFromProvides, which the nullable factories here
        // skip.
        return Preconditions.checkNotNullFromProvides(component.serviceConfig());
    }
}
