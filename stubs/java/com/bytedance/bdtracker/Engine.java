// Stand-in for a RangersAppLog SDK internal (com.bytedance.bdtracker, not
// served here): the per-instance engine the SDK tasks (app.analytics.BaseTask) work with.
package com.bytedance.bdtracker;

import android.content.Context;

import org.json.JSONObject;

import app.analytics.AppConfig;
import app.analytics.AppInstance;

public class Engine {
    /**
     * The instance this engine works for.
     */
    public final AppInstance appInstance;
    public final AppConfig config;
    public final Network network = new Network();
    public final EventVerifier eventVerifier = new EventVerifier();

    public Engine(AppInstance app, AppConfig config) {
        this.appInstance = app;
        this.config = config;
    }

    /**
     * The instance's context.
     */
    public Context getContext() {
        return appInstance.getContext();
    }

    /**
     * Switches event verification for a debug key on or off.
     */
    public void setEventVerifyEnabled(boolean enabled, String debugKey) {
        eventVerifier.debugKey = enabled ? debugKey : null;
    }

    public static final class Network {
        public volatile boolean wifiOnly;

        /**
         * Whether only Wi-Fi counts as a network for the engine's tasks.
         */
        public boolean isWifiOnly() {
            return wifiOnly;
        }
    }

    public static final class EventVerifier {
        public volatile String debugKey;

        /**
         * Verification needs the vendor's debug server, which the stand-in has not: it never
         * succeeds.
         */
        public boolean verify(JSONObject event, String debugKey) {
            return false;
        }
    }
}
