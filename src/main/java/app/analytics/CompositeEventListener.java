package app.analytics;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONException;
import org.json.JSONObject;

import app.log.api.ResultCallback;

/**
 * Sends every callback on to all registered listeners. CopyOnWriteArraySet iterates a snapshot, so
 * a listener added or removed during dispatch does not change a dispatch already running.
 */
public class CompositeEventListener implements ResultCallback {
    public final CopyOnWriteArraySet<ResultCallback> listeners = new CopyOnWriteArraySet<>();

    @Override
    public void onResult(boolean isJson, String first, String second, String third, String fourth, String fifth, String sixth) throws JSONException {
        // A JSONException from one listener ends this call, and the listeners after it are
        // skipped.
        Iterator<ResultCallback> it = this.listeners.iterator();
        while (it.hasNext()) {
            it.next().onResult(isJson, first, second, third, fourth, fifth, sixth);
        }
    }

    @Override
    public void onJsonResult(boolean isJson, JSONObject jsonObject) {
        Iterator<ResultCallback> it = this.listeners.iterator();
        while (it.hasNext()) {
            it.next().onJsonResult(isJson, jsonObject);
        }
    }

    @Override
    public void onTrack(String first, String second, String third) {
        Iterator<ResultCallback> it = this.listeners.iterator();
        while (it.hasNext()) {
            it.next().onTrack(first, second, third);
        }
    }

    @Override
    public void onSettingChanged(String first, String second) {
        Iterator<ResultCallback> it = this.listeners.iterator();
        while (it.hasNext()) {
            it.next().onSettingChanged(first, second);
        }
    }

    /**
     * Null is ignored. Adding a listener that is already present keeps a single entry, since the
     * set compares by equals.
     */
    public void addListener(ResultCallback resultCallback) {
        if (resultCallback != null) {
            this.listeners.add(resultCallback);
        }
    }

    public void removeListener(ResultCallback resultCallback) {
        if (resultCallback != null) {
            this.listeners.remove(resultCallback);
        }
    }

    @Override
    public void onHeaderResult(boolean isJson, JSONObject jsonObject) {
        Iterator<ResultCallback> it = this.listeners.iterator();
        while (it.hasNext()) {
            it.next().onHeaderResult(isJson, jsonObject);
        }
    }
}
