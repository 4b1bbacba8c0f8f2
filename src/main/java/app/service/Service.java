/*
 * Both fields are public, final and fixed at construction; handleError only forwards, so what an
 * error leads to depends wholly on the ServiceConfig passed in.
 */
package app.service;

import android.app.Application;

import app.serviceconfig.ServiceConfig;

/**
 * The app-wide request error handler the DI component provides: hands each error to the
 * configured listener with the application context.
 */
public class Service {

    public final Application application;
    public final ServiceConfig config;

    public Service(Application application, ServiceConfig config) {
        this.application = application;
        this.config = config;
    }

    public void handleError(Throwable error) {
        config.handleResponseError(application, error);
    }
}
