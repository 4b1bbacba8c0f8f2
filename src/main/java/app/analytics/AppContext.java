/*
 * Holds one final reference to the instance it belongs to.
 */
package app.analytics;

/**
 * Ties payloads to the instance they belong to.
 */
public class AppContext {
    public final AppInstance app;

    public AppContext(AppInstance app) {
        this.app = app;
    }
}
