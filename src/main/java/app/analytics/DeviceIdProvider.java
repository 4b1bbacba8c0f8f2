/*
 * Lazily supplies a device id: the stored "cdid" value from SharedPreferences, or a new random
 * UUID that is saved there so later runs reuse it.
 */
package app.analytics;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

public final class DeviceIdProvider {
    public static LazyValue<String> deviceIdProvider = new LazyValue<String>() {
        @Override
        public String create(Object[] param) {
            // The first argument must be the SharedPreferences to use; any other type fails the
            // cast.
            SharedPreferences sp = (SharedPreferences) param[0];
            String deviceId = sp.getString("cdid", "");
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = UUID.randomUUID().toString();
                AppUtils.saveString(sp, "cdid", deviceId);
            }
            return deviceId;
        }
    };
}
