/*
 * Delivers named events to callbacks registered per name, on a dedicated thread that runs its own
 * Looper. post and postLazy queue a message only when the name has at least one callback. The
 * handler thread then calls dispatchEvent, which gives each callback its own parsed copy of a
 * JSONObject payload. Until run has created the handler, enqueue dispatches synchronously on the
 * caller's thread instead. Register and unregister are synchronized against each other, and
 * dispatch reads copy-on-write lists, so changes do not disturb a running dispatch.
 */
package app.logger;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Event dispatch
 *
 */
public final class EventDispatcher extends Thread implements Handler.Callback {

    public static final int MSG_DISPATCH = 1;

    /**
     * Creates the single shared dispatcher on the first get. Constructing it also starts its
     * thread.
     */
    public static Lazy<EventDispatcher> HOLDER = new Lazy<EventDispatcher>() {
        @Override
        public EventDispatcher create(Object... args) {
            return new EventDispatcher();
        }
    };

    /**
     * Maps each event name to its callbacks. Names are removed when their last callback is
     * unregistered, so containsKey means "has listeners".
     */
    public final Map<String, List<EventCallback>> callbacks = new ConcurrentHashMap<String, List<EventCallback>>();

    /**
     * Set inside run on the dispatcher thread. It is null right after construction, and enqueue
     * checks for that.
     */
    public Handler handler;

    public EventDispatcher() {
        // The thread starts here, but the handler exists only once run has reached Handler
        // creation on the new thread.
        start();
    }

    public final void enqueue(EventMessage message) {
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(MSG_DISPATCH, message));
        } else {
            // 可能会同步
            dispatchEvent(message);
        }
    }

    /**
     * register event
     */
    public synchronized void register(String action, EventCallback callback) {
        // Synchronized so that two first registrations for one name cannot each create a separate
        // list and lose a callback. Adding the same callback twice makes it run twice per event.
        List<EventCallback> registered = callbacks.get(action);
        if (registered == null) {
            // Copy-on-write, so a dispatch iterating the list is not disturbed by a change.
            registered = new CopyOnWriteArrayList<EventCallback>();
        }

        registered.add(callback);
        callbacks.put(action, registered);
    }

    public synchronized void unregister(String action, EventCallback callback) {
        List<EventCallback> registered = callbacks.get(action);

        if (registered == null || !registered.contains(callback)) {
            return;
        }

        // Removes one occurrence, so a callback registered twice still receives events once.
        registered.remove(callback);

        if (registered.size() == 0) {
            callbacks.remove(action);
        } else {
            callbacks.put(action, registered);
        }
    }

    /**
     * The provider is called only when a callback exists for the name, so building the payload is
     * skipped otherwise. It runs on the caller's thread, and a null provider posts nothing.
     */
    public void postLazy(String eventName, ValueProvider provider) {
        // TextUtils.isEmpty is true for both null and "", so neither can be posted.
        if (!TextUtils.isEmpty(eventName) && callbacks.containsKey(eventName)) {
            if (provider != null) {
                Object payload = provider.provide();
                EventMessage message = new EventMessage(eventName, payload);
                enqueue(message);
            }
        }
    }

    public void post(String eventName, Object payload) {
        if (!TextUtils.isEmpty(eventName) && callbacks.containsKey(eventName)) {
            EventMessage message = new EventMessage(eventName, payload);
            enqueue(message);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == MSG_DISPATCH) {
            EventMessage event = (EventMessage) msg.obj;
            dispatchEvent(event);
        }

        // Always returns true, so the Handler treats every message as consumed, including unknown
        // what codes.
        return true;
    }

    /**
     * For two specific event names, the id collection or a clone of the response bytes is read out
     * first. Each callback's copy is built by reparsing payload.toString(), which does not bring
     * back a Collection or byte[] as that Java type, so those values are put back on each copy.
     * The ids set and the cloned byte array are shared by all copies.
     */
    public final void dispatchEvent(EventMessage event) {
        List<EventCallback> callbacks = this.callbacks.get(event.eventName);
        if (null != callbacks) {
            Set<Long> ids = new HashSet<Long>();
            byte[] responseBody = null;
            try {
                if ("applog_event_upload_eid".equals(event.eventName)) {
                    if (event.payload instanceof JSONObject) {
                        if (((JSONObject) event.payload).has("$$EVENT_LOCAL_IDS")) {
                            Object idObj = ((JSONObject) event.payload).opt("$$EVENT_LOCAL_IDS");
                            if (idObj instanceof Collection) {
                                ids.addAll((Collection) idObj);
                            }
                        }
                    }
                } else if ("applog_do_request_end".equals(event.eventName)) {
                    if (event.payload instanceof JSONObject) {
                        if (((JSONObject) event.payload).has("responseByte")) {
                            Object res = ((JSONObject) event.payload).opt("responseByte");
                            if (res instanceof byte[]) {
                                responseBody = ((byte[]) res).clone();
                            }
                        }
                    }
                }
                for (EventCallback callback : callbacks) {
                    if (event.payload instanceof JSONObject) {
                        try {
                            // A fresh copy per callback keeps one callback's edits from reaching
                            // the next one.
                            JSONObject copiedJSONObject = new JSONObject(event.payload.toString());
                            if (!ids.isEmpty()) {
                                copiedJSONObject.put("$$EVENT_LOCAL_IDS", ids);
                            }
                            if (responseBody != null) {
                                copiedJSONObject.put("responseByte", responseBody);
                            }
                            callback.onEvent(copiedJSONObject);
                        } catch (JSONException e) {
                            // If the payload cannot be reparsed, the callback gets the original
                            // shared object instead.
                            callback.onEvent(event.payload);
                        }
                    } else {
                        callback.onEvent(event.payload);
                    }
                }
            } catch (Throwable throwable) {
                // The catch sits outside the loop, so a callback that throws stops delivery of
                // this event to the callbacks after it.
                throwable.printStackTrace();
            }
        }
    }

    @Override
    public void run() {
        super.run();
        // The Looper must exist on this thread before the Handler is created, because the Handler
        // binds to the current thread's Looper. loop then blocks, processing messages for the life
        // of the thread.
        Looper.prepare();
        handler = new Handler(this);
        Looper.loop();
    }

    /**
     * Carries one post from the caller to the handler thread as the Message obj.
     */
    public static class EventMessage {
        public String eventName;
        public Object payload;

        public EventMessage(String eventName, Object payload) {
            this.eventName = eventName;
            this.payload = payload;
        }
    }

    /**
     * event callback
     *
     */
    public interface EventCallback {
        /**
         * on event arrived.
         */
        void onEvent(Object payload);
    }

    /**
     * Supplies a payload on demand for postLazy.
     */
    public interface ValueProvider {
        Object provide();
    }
}
