/*
 * Static helpers for a device identifier: getOaid and its deprecated legacy variant pass the
 * Context straight to DeviceIdSource, while the two older deprecated identifier methods ignore
 * their inputs. Nothing is stored between calls.
 */
package ads;

import android.content.Context;

import deviceid.DeviceIdSource;

public class IdentifierHelper {
    public static String getOaid(final Context context) {
        return DeviceIdSource.getId(context);
    }

    @Deprecated
    public static String getOaidLegacy(final Context context) {
        return DeviceIdSource.getIdLegacy(context);
    }

    @Deprecated
    public static String getIdentifier(String deviceModel, String deviceBrand, Context context) {
        return "";
    }

    @Deprecated
    public static void requestIdentifier(String deviceModel, String deviceBrand,
                                         final Context context, final ResultCallback callback) {
    }
}
