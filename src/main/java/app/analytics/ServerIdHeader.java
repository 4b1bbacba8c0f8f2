/*
 * Adds the stored bd_did, install_id and ssid values, plus register_time, from the app config's
 * SharedPreferences to a header JSON object; populate always returns true. The ssid is read under
 * the key returned by config.getSsidKey().
 */
package app.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerIdHeader
extends InfoProvider {
    public final AppConfig config;

    public ServerIdHeader(Context context, AppConfig appConfig, JsonUtils jsonUtils) {
        super(true, false, false);
        this.config = appConfig;
    }

    @Override
    public String getName() {
        return "ServerId";
    }

    @Override
    public boolean populate(JSONObject jsonObject) throws JSONException {
        SharedPreferences preferences = this.config.sharedPreferences;
        String deviceId = preferences.getString("bd_did", null);
        JsonUtils.put(jsonObject, "bd_did", deviceId);
        String installId = preferences.getString("install_id", null);
        String ssid = preferences.getString(this.config.getSsidKey(), null);
        JsonUtils.put(jsonObject, "install_id", installId);
        JsonUtils.put(jsonObject, "ssid", ssid);
        long registerTime = 0L;
        long savedTime = preferences.getLong("register_time", 0L);
        // The stored register time is only reported while all ids are valid; otherwise it is cleared
        if (JsonValidator.isValid(installId) && JsonValidator.isValid(deviceId) && JsonValidator.isValid(ssid) || savedTime == 0L) {
            registerTime = savedTime;
        } else {
            // When an id is invalid and a nonzero time was saved, the stored time is reset to 0
            // and 0 is reported; a saved 0 needs no write.
            this.config.sharedPreferences.edit().putLong("register_time", 0L).apply();
        }
        // register_time is always put, as 0 when none was saved or it was just cleared.
        jsonObject.put("register_time", registerTime);
        return true;
    }
}
