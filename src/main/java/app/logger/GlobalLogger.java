/*
 * The process-wide logger returned by LeveledLogger.getGlobal. It has no appId and never enters
 * the appId map. Each event goes to the global listeners and then to every app listener registered
 * with LogDispatcher, not just one.
 */
package app.logger;

import java.util.Iterator;
import java.util.List;

/**
 * global logger
 *
 */
public final class GlobalLogger extends LeveledLogger {

    /**
     * Binding is refused, so appId stays null. The warning itself goes through logEvent and
     * reaches listeners.
     */
    @Override
    public void setAppId(String appId) {
        // can not set appId on global logger
        warn("You should not set appId on global logger instance");
    }

    @Override
    public void logEvent(
            int type,
            int level,
            List<String> ptags,
            Throwable throwable,
            String message,
            Object... params
    ) {

        // if there is no listener . do not print.
        if (LogDispatcher.hasNoListeners()) {
            return;
        }

        // build event
        LogEvent event = LogEvent
                .builder()
                .setType(type)
                .setLevel(level)
                .setThreadName(Thread.currentThread().getName())
                .setThrowable(throwable)
                .setTags(mergeTags(ptags))
                .setMessage(formatMessage(message, params))
                .build();

        // distribute to listeners
        LogDispatcher.dispatch(event);

        // app listeners
        Iterator<LogListener> iterator = LogDispatcher.iterateAppListeners();
        // Iterates the values of a ConcurrentHashMap, so a listener registered during the loop
        // does not cause an exception.
        while (iterator.hasNext()) {
            LogListener next = iterator.next();
            next.onLog(event);
        }
    }
}
