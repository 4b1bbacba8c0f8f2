// Stand-in for a RangersAppLog SDK internal (com.bytedance.bdtracker, obfuscated names kept, not
// served here): the per-instance engine the renamed SDK tasks (app.analytics.BaseTask) work with.
package com.bytedance.bdtracker;

import android.content.Context;

import org.json.JSONObject;

import app.analytics.AppConfig;
import app.analytics.AppInstance;

public class OooO00o_2 {
    /**
     * The instance this engine works for.
     */
    public final AppInstance OooOOOo;
    public final AppConfig config;
    public final Network OooOoO = new Network();
    public final EventVerifier OooOO0O = new EventVerifier();

    public OooO00o_2(AppInstance app, AppConfig config) {
        this.OooOOOo = app;
        this.config = config;
    }

    /**
     * The instance's context.
     */
    public Context OooOO0() {
        return OooOOOo.getContext();
    }

    /**
     * Switches event verification for a debug key on or off.
     */
    public void o0000ooO(boolean enabled, String debugKey) {
        OooOO0O.debugKey = enabled ? debugKey : null;
    }

    public static final class Network {
        public volatile boolean wifiOnly;

        /**
         * Whether only Wi-Fi counts as a network for the engine's tasks.
         */
        public boolean OooO0oo() {
            return wifiOnly;
        }
    }

    public static final class EventVerifier {
        public volatile String debugKey;

        /**
         * Verification needs the vendor's debug server, which the stand-in has not: it never
         * succeeds.
         */
        public boolean OooOO0(JSONObject event, String debugKey) {
            return false;
        }
    }
}
