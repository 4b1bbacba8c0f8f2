/*
 * Static registry of log listeners. It holds one set that receives every event and a map with one
 * listener per appId. dispatch feeds only the set, while loggers fetch app listeners themselves
 * through getAppListener or iterateAppListeners. hasNoListeners lets loggers skip building an
 * event when both are empty.
 */
package app.logger;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 分发器
 *
 */
public class LogDispatcher {

    /**
     * Being a set, it keeps one copy when the same listener is added twice. Iteration uses a
     * snapshot, so a listener added during dispatch misses the current event.
     */
    public static final CopyOnWriteArraySet<LogListener> listeners = new CopyOnWriteArraySet<LogListener>();
    /**
     * registerAppListener replaces any listener already held for that appId. A null appId or
     * listener throws NullPointerException.
     */
    public static final Map<String, LogListener> appListeners = new ConcurrentHashMap<String, LogListener>();

    /**
     * add listener
     */
    public static void addListener(LogListener listener) {
        listeners.add(listener);
    }

    public static void dispatch(LogEvent event) {
        if (event == null) {
            return;
        }

        if (listeners.isEmpty()) {
            return;
        }

        Iterator<LogListener> iterator = iterateListeners();
        while (iterator.hasNext()) {
            LogListener next = iterator.next();
            next.onLog(event);
        }
    }

    public static LogListener getAppListener(String appId) {
        // Checking first keeps a null appId from reaching the map, where get(null) would throw.
        if (isValidAppId(appId)) {
            return appListeners.get(appId);
        }

        return null;
    }

    public static Iterator<LogListener> iterateAppListeners() {
        return appListeners.values().iterator();
    }

    public static boolean isValidAppId(String appId) {
        return appId != null && appId.length() > 0;
    }

    public static Iterator<LogListener> iterateListeners() {
        return listeners.iterator();
    }

    public static boolean hasNoListeners() {
        // True only when there are no global listeners and no app listeners.
        return listeners.isEmpty() && appListeners.isEmpty();
    }

    public static void registerAppListener(String appId, LogListener listener) {
        appListeners.put(appId, listener);
    }


}
