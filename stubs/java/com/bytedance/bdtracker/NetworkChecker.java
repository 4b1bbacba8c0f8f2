// Stand-in for a RangersAppLog SDK internal (com.bytedance.bdtracker, not
// served here): network availability checks, from Android's connectivity service.
package com.bytedance.bdtracker;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkChecker {

    private final Context context;
    private final boolean wifiOnly;

    private NetworkChecker(Context context, boolean wifiOnly) {
        this.context = context;
        this.wifiOnly = wifiOnly;
    }

    /**
     * A check bound to a context; with wifiOnly only a Wi-Fi connection counts.
     */
    public static NetworkChecker of(Context context, boolean wifiOnly) {
        return new NetworkChecker(context, wifiOnly);
    }

    /**
     * Whether any network is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        return of(context, false).isAvailable();
    }

    public boolean isAvailable() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        if (info == null || !info.isConnected()) {
            return false;
        }
        return !wifiOnly || info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
