/*
 * Two-way outcome callback: a JSONObject on success, a message string on failure.
 */
package app.log.api;

import org.json.JSONObject;

public interface ResponseCallback {
    void onSuccess(JSONObject jsonObject);

    void onFailure(String message);

}
