// Stand-in for the RangersAppLog analytics SDK (com.bytedance.applog, not served here): a plain
// stand-in that keeps the events the app reports in memory and logs them; nothing is sent.
package com.bytedance.applog;

import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class StandInEventLog {

    private static final List<Entry> EVENTS = new ArrayList<>();

    private StandInEventLog() {
    }

    public static void record(String event, JSONObject params) {
        synchronized (EVENTS) {
            EVENTS.add(new Entry(event, params));
        }
        Log.d("AppLogStandIn", event + " " + params);
    }

    /**
     * A snapshot, oldest first.
     */
    public static List<Entry> events() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }

    public static final class Entry {
        public final String event;
        public final JSONObject params;

        Entry(String event, JSONObject params) {
            this.event = event;
            this.params = params;
        }
    }
}
