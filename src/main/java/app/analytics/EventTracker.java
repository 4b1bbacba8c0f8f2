/*
 * Binds one instance and forwards each event name and its parameters to that instance's onEventV3
 * unchanged.
 */
package app.analytics;

import org.json.JSONObject;

import app.log.api.AppLogInstance;

/**
 * Reports events for one instance.
 */
public class EventTracker {
    public final AppLogInstance app;

    public EventTracker(AppLogInstance app) {
        this.app = app;
    }

    public void track(String event, JSONObject params) {
        app.onEventV3(event, params);
    }
}
