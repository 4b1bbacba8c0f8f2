/*
 * Callbacks for identity results, header updates, each tracked event with its url and body,
 * setting changes and JSON results; onResult may throw JSONException to its caller.
 */
package app.log.api;

import org.json.JSONException;
import org.json.JSONObject;

public interface ResultCallback {

    void onResult(boolean isNewUser, String did, String installID, String ssID, String bdDid, String traceId, String userUniqueID) throws JSONException;

    void onHeaderResult(boolean added, JSONObject header);

    void onTrack(String event, String url, String body);

    void onSettingChanged(String appKey, String setting);

    void onJsonResult(boolean channelChanged, JSONObject result);
}
