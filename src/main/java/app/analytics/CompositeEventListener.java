/*
 * Fans each ResultCallback notification out to every registered listener in turn. Listeners sit in
 * a CopyOnWriteArraySet, so each is held once. Adding or removing a listener during a dispatch
 * does not disturb the loop in progress, which walks a snapshot.
 */
package app.analytics;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONException;
import org.json.JSONObject;

import app.log.api.ResultCallback;

public class CompositeEventListener implements ResultCallback {
    public final CopyOnWriteArraySet<ResultCallback> listeners = new CopyOnWriteArraySet<>();

    @Override
    public void onResult(boolean isNewUser, String did, String installId, String ssid, String bdDid, String traceId, String userUniqueId) throws JSONException {
        Iterator<ResultCallback> it = this.listeners.iterator();
        while (it.hasNext()) {
            // A JSONException thrown by one listener leaves the loop at once, so later listeners
            // miss that result.
            it.next().onResult(isNewUser, did, installId, ssid, bdDid, traceId, userUniqueId);
        }
    }

    @Override
    public void onJsonResult(boolean channelChanged, JSONObject result) {
        Iterator<ResultCallback> it = this.listeners.iterator();
        while (it.hasNext()) {
            // Each listener receives the same JSONObject instance, so a change made by one
            // listener is seen by the ones after it.
            it.next().onJsonResult(channelChanged, result);
        }
    }

    @Override
    public void onTrack(String event, String url, String body) {
        Iterator<ResultCallback> it = this.listeners.iterator();
        while (it.hasNext()) {
            it.next().onTrack(event, url, body);
        }
    }

    @Override
    public void onSettingChanged(String appKey, String setting) {
        Iterator<ResultCallback> it = this.listeners.iterator();
        while (it.hasNext()) {
            it.next().onSettingChanged(appKey, setting);
        }
    }

    /**
     * Null is ignored, and adding a listener that is already present has no effect.
     */
    public void addListener(ResultCallback resultCallback) {
        if (resultCallback != null) {
            this.listeners.add(resultCallback);
        }
    }

    /**
     * Null is ignored, and removing an absent listener changes nothing.
     */
    public void removeListener(ResultCallback resultCallback) {
        if (resultCallback != null) {
            this.listeners.remove(resultCallback);
        }
    }

    @Override
    public void onHeaderResult(boolean added, JSONObject header) {
        Iterator<ResultCallback> it = this.listeners.iterator();
        while (it.hasNext()) {
            it.next().onHeaderResult(added, header);
        }
    }
}
