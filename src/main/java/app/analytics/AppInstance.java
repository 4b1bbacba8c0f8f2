/*
 * Base of an analytics instance: a global list of instances, plus each one's logger, session
 * state, event queue and listener fan-out. dispatch stamps an event with the instance's ids,
 * queues it, then passes its name and JSON to the listeners. Config is reached through the engine,
 * so it is null until an engine is set.
 */
package app.analytics;

import org.json.JSONException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.bytedance.bdtracker.Engine;

import app.log.api.AppLogInstance;
import app.log.report.Reporter;
import app.logger.LeveledLogger;
import app.logger.Logger;

/**
 * The engine side of an analytics instance: the registry AppManager walks, the per-app logger,
 * the session, and the queue events wait in until flush.
 */
public abstract class AppInstance implements AppLogInstance {

    /**
     * Every initialised instance, in init order.
     */
    public static final List<AppInstance> instances = new CopyOnWriteArrayList<>();

    public volatile String appId;
    public final Logger logger = new LeveledLogger();
    public final SessionTracker sessionTracker = new SessionTracker();
    public final EventQueue eventQueue = new EventQueue();
    public final CompositeEventV3Listener eventListeners = new CompositeEventV3Listener();
    /**
     * Null until init.
     */
    public volatile Engine engine;

    public boolean isActive() {
        return isRunning();
    }

    public SessionTracker getSessionTracker() {
        return sessionTracker;
    }

    public boolean isIgnoredPage(Class<?> pageClass) {
        return isIgnored(pageClass);
    }

    /**
     * Null until init.
     */
    @Override
    public AppConfig getConfig() {
        // The volatile engine is read once, so the null check and the use see the same value.
        Engine e = engine;
        return e != null ? e.config : null;
    }

    public boolean isDisabled() {
        AppConfig config = getConfig();
        // No config yet counts as disabled.
        return config == null || !config.isEnabled();
    }

    /**
     * Stamps the event with this instance's ids, queues it and tells the event listeners.
     */
    public void dispatch(BaseEvent event) {
        // The ids are set before queueing, so the queued event already carries them.
        event.appId = appId;
        event.sessionId = getSessionId();
        event.userUniqueId = getUserUniqueId();
        eventQueue.addEvent(event);
        logger.debug("Event queued: {}", event.describe());
        // If the JSON cannot be built, the listeners are skipped and the error is logged, but the
        // event stays queued.
        try {
            eventListeners.onEventV3(nameOf(event), event.toEventJson());
        } catch (JSONException e) {
            logger.errorThrowable("Event to JSON failed.", e);
        }
    }

    /**
     * A custom event goes by the name it was reported with, others by their kind.
     */
    public static String nameOf(BaseEvent event) {
        // A CustomEvent reported as level_up is named level_up.
        return event instanceof CustomEvent ? ((CustomEvent) event).category : event.getEventName();
    }

    /**
     * The stand-in sends nothing: each request is logged only.
     */
    public Reporter getReporter() {
        return (method, url, body, headers, contentType, encrypt, timeoutMillis) ->
                logger.debug("Request not sent (no analytics server): {} {}", url, body);
    }
}
