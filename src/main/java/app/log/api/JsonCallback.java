/*
 * Callback handed one JSONObject payload, set and read through setJsonCallback and
 * getJsonCallback.
 */
package app.log.api;

import org.json.JSONObject;

public interface JsonCallback {
    void onPayload(JSONObject params);
}
