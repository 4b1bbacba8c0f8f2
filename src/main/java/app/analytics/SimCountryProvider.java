package app.analytics;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Supplies the SIM card's country code under "sim_region"; cached but not persisted, per the
 * superclass flags.
 */
public class SimCountryProvider extends InfoProvider {

    public final Context context;

    public SimCountryProvider(Context paramContext) {
        super(true, false);
        this.context = paramContext;
    }

    @Override
    public String getName() {
        return "SimCountry";
    }

    @Override
    public boolean populate(JSONObject paramJSONObject) throws JSONException {
        TelephonyManager localTelephonyManager = ((TelephonyManager) this.context.getSystemService("phone"));
        // With no telephony service, nothing is added, yet populate still reports success.
        if (localTelephonyManager != null) {
            JsonUtils.putSafe(paramJSONObject, "sim_region", localTelephonyManager.getSimCountryIso());
        }
        return true;
    }
}
