/*
 * Forwards onEvent and onEventV3 calls to every listener in a copy-on-write set, in iteration
 * order. Null listeners are never added and duplicates are held once. Removing a listener during a
 * dispatch leaves the running loop on its snapshot.
 */
package app.analytics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONObject;

import app.log.api.EventListener;

public class CompositeEventV3Listener implements EventListener {
    
    public final CopyOnWriteArraySet<EventListener> listeners = new CopyOnWriteArraySet<>();
    
    @Override
    public void onEvent(@NonNull String category, @NonNull String action, String label, long value, long extValue, String extra) {
        // An exception from one listener stops delivery to the rest.
        for (EventListener listener : listeners) {
            listener.onEvent(category, action, label, value, extValue, extra);
        }
    }
    
    @Override
    public void onEventV3(@NonNull String event, @Nullable JSONObject params) {
        for (EventListener listener : listeners) {
            listener.onEventV3(event, params);
        }
    }
    
    public void addListener(EventListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }
    
    public void removeListener(EventListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }
}
