/*
 * Two JSON write helpers: one passes errors on, the other drops empty values and swallows errors.
 */
package app.analytics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON writes for the header providers.
 */
public class JsonUtils {

    /**
     * A null value removes the key, as JSONObject.put does.
     */
    public static void put(JSONObject json, String key, Object value) throws JSONException {
        json.put(key, value);
    }

    /**
     * Like put, but an empty value is left out and a failure is swallowed.
     */
    public static void putSafe(JSONObject json, String key, String value) {
        // A null or empty value leaves any existing value for the key untouched.
        if (value == null || value.isEmpty()) {
            return;
        }
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
    }
}
