// Stand-in for a RangersAppLog SDK internal (com.bytedance.bdtracker, obfuscated names kept, not
// served here): network availability checks, from Android's connectivity service.
package com.bytedance.bdtracker;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class i4 {

    private final Context context;
    private final boolean wifiOnly;

    private i4(Context context, boolean wifiOnly) {
        this.context = context;
        this.wifiOnly = wifiOnly;
    }

    /**
     * A check bound to a context; with wifiOnly only a Wi-Fi connection counts.
     */
    public static i4 OooO0OO(Context context, boolean wifiOnly) {
        return new i4(context, wifiOnly);
    }

    /**
     * Whether any network is connected.
     */
    public static boolean OooO0Oo(Context context) {
        return OooO0OO(context, false).a();
    }

    public boolean a() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        if (info == null || !info.isConnected()) {
            return false;
        }
        return !wifiOnly || info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
