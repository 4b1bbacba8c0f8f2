/*
 * Opens two per-app preference files, one for stored ids and one for settings, and carries
 * volatile switches that other threads read.
 */
package app.analytics;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * An instance's working config: its stored ids, its settings and its switches.
 */
public class AppConfig implements ReportMarker {
    /**
     * Ids and register time (bd_did, install_id, the ssid key, register_time).
     */
    public final SharedPreferences sharedPreferences;
    /**
     * Settings by key, read by getSetting; the stand-in receives none from a server.
     */
    public final SharedPreferences settings;
    public volatile boolean reportNow;
    /**
     * On by default; isEnabled reads it.
     */
    public volatile boolean enabled = true;

    public AppConfig(Context context, String appId) {
        // The file is named by app id, so appId 42 gives applog_stats_42 and instances never share
        // files.
        this.sharedPreferences = context.getSharedPreferences("applog_stats_" + appId, Context.MODE_PRIVATE);
        this.settings = context.getSharedPreferences("applog_settings_" + appId, Context.MODE_PRIVATE);
    }

    public String getSsidKey() {
        return "ssid";
    }

    public boolean isEnabled() {
        return enabled;
    }
}
