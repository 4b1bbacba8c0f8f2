/*
 * Adds the SIM country code as "sim_region" to a JSON object.
 */
package app.analytics;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.json.JSONException;
import org.json.JSONObject;

public class SimCountryProvider extends InfoProvider {

    public final Context context;

    public SimCountryProvider(Context context) {
        // Cacheable and not persistent, with forced left false.
        super(true, false);
        this.context = context;
    }

    @Override
    public String getName() {
        return "SimCountry";
    }

    @Override
    public boolean populate(JSONObject json) throws JSONException {
        TelephonyManager telephonyManager = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
        // Without a telephony service the field is left out, yet populate still reports true.
        if (telephonyManager != null) {
            JsonUtils.putSafe(json, "sim_region", telephonyManager.getSimCountryIso());
        }
        return true;
    }
}
