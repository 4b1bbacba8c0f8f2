/*
 * Exposes the ServiceConfig held by an AppComponent as a Dagger factory, reading
 * component.serviceConfig() again on every get() call. Like HttpUrlFactory it keeps the component
 * rather than a Provider, but a null config makes it throw a NullPointerException at injection
 * time instead of reaching the caller.
 */
package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.ScopeMetadata;
import dagger.internal.QualifierMetadata;

import app.serviceconfig.ServiceConfig;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@dagger.internal.DaggerGenerated
public final class ServiceConfigFactory implements Factory<ServiceConfig> {
    public final AppComponent appComponent;

    public ServiceConfigFactory(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public ServiceConfig get() {
        return provideServiceConfig(appComponent);
    }

    public static ServiceConfigFactory create(AppComponent component) {
        return new ServiceConfigFactory(component);
    }

    public static ServiceConfig provideServiceConfig(AppComponent component) {
        // The component value goes through Preconditions.checkNotNullFromProvides, which the nullable factories here
        // skip.
        return Preconditions.checkNotNullFromProvides(component.serviceConfig());
    }
}
