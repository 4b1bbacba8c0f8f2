/*
 * getId keeps one random UUID per install in its own preferences file, so unlike a vendor OAID it
 * is not shared across apps.
 */
package deviceid;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Stand-in for the device-vendor advertising id (OAID) service, which is not available here: the
 * id is generated once per install and kept in the app's preferences.
 */
public final class DeviceIdSource {

    private static final String PREFS = "device_id_source";
    private static final String KEY_ID = "oaid";

    private DeviceIdSource() {
    }

    /**
     * The same id on every call until the app data is cleared.
     */
    public static synchronized String getId(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_ID, null);
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_ID, id).apply();
        }
        return id;
    }

    /**
     * The old way: the system's Android id, or "" when the system has none.
     */
    public static String getIdLegacy(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }
}
