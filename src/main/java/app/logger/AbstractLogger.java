/*
 * Turns a message template with "{}" placeholders and its params into a LogEvent. It merges this
 * logger's base tags with per-call tags, then hands the event first to LogDispatcher's global
 * listeners and then to the one listener registered for this logger's appId. A static map lets a
 * logger be found again by appId once setAppId has bound it. logEvent returns before any
 * formatting when LogDispatcher has no listeners of either kind.
 */
package app.logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * abstract logger. support global and app logger.
 *
 */
public abstract class AbstractLogger implements Logger {

    public static final char SPACE = ' ';
    /**
     * Shared by every logger instance and keyed by appId. A later setAppId with the same appId
     * replaces the earlier logger. Being a ConcurrentHashMap, it throws NullPointerException on a
     * null key, so both setAppId(null) and getLogger(null) fail.
     */
    public static final Map<String, Logger> loggers = new ConcurrentHashMap<String, Logger>();
    /**
     * Starts with one base tag unique to this instance. mergeTags may return this very list, so
     * callers receive the live list, not a copy.
     */
    public final List<String> tags = new ArrayList<String>();

    /**
     * Stays null until setAppId is called. A null or empty appId means logEvent finds no app
     * listener.
     */
    public String appId;

    public AbstractLogger() {
        // 添加一个基础tag
        tags.add("logger@" + hashCode());
    }

    public static Logger getLogger(String appId) {
        return loggers.get(appId);
    }

    @Override
    public void setAppId(String appId) {
        this.appId = appId;
        // Registration happens before the debug call, so that message already carries the new
        // appId.
        loggers.put(appId, this);
        debug("Current logger bind to appId {}", appId);
    }

    /**
     * Replaces each "{}" in turn with the next param. Extra params are ignored, and a "{}" with no
     * param left is dropped. Example: "id={} n={}" with (7) gives "id=7 n=". A null param becomes
     * "".
     */
    public String formatMessage(String message, Object... params) {
        try {
            StringBuilder builder = new StringBuilder();
            // When there are no params or no "{}", the template is copied unchanged. If params are
            // present but message is null, contains throws, and the catch below returns the null
            // message.
            if (params == null || params.length == 0 || !message.contains("{}")) {
                builder.append(message);
            } else {
                int length = message.length();
                for (int i = 0, j = 0; i < length; i++) {
                    char c = message.charAt(i);
                    // One-character lookahead. At the last character it is SPACE, so a trailing
                    // '{' is copied as plain text.
                    char p = (i < length - 1) ? message.charAt(i + 1) : SPACE;

                    if (c == '{' && p == '}') {
                        if (j < params.length) {
                            Object param = params[j];
                            builder.append(stringify(param));
                            j++;
                        }

                        // Skips the '}' of the pair, whether or not a param was substituted.
                        i++;
                    } else {
                        builder.append(c);
                    }
                }
            }

            return builder.toString();
        } catch (Throwable throwable) {
            // fall back to the unformatted message
        }


        // Reached only when formatting threw, for example from a param's toString. The raw
        // template is then returned instead of a partial result.
        return message;
    }

    /**
     * Base tags come first, then the call's tags, in a new list so the base list is not changed. A
     * null or empty override returns the base list itself.
     */
    public List<String> mergeTags(List<String> override) {
        if (override != null && override.size() > 0) {
            List<String> newTags = new ArrayList<String>();
            // 新添加BaseTag
            newTags.addAll(tags);
            // 原有Tag
            newTags.addAll(override);
            return newTags;
        }
        return tags;
    }

    /**
     * levels: 0 verbose, 1 debug, 2 info, 3 warn, 4 error, 5 assert
     */
    public void logEvent(
            int type,
            int level,
            List<String> ptags,
            Throwable throwable,
            String message,
            Object... params
    ) {

        // 如果无listener, 不打印.
        if (LogDispatcher.hasNoListeners()) {
            return;
        }

        // build event
        LogEvent event = LogEvent
                .builder()
                .setAppId(appId)
                .setType(type)
                .setLevel(level)
                .setThreadName(Thread.currentThread().getName())
                .setThrowable(throwable)
                .setTags(mergeTags(ptags))
                .setMessage(formatMessage(message, params))
                .build();

        // distribute to listeners
        LogDispatcher.dispatch(event);

        // app listener
        LogListener listener = LogDispatcher.getAppListener(appId);
        // The app listener runs after all global listeners. getAppListener returns null for a null
        // or empty appId, so unbound loggers reach only the global listeners.
        if (listener != null) {
            listener.onLog(event);
        }
    }

    /**
     * Maps null to an empty string, so a null param fills its placeholder with nothing.
     */
    public final String stringify(Object param) {
        return param != null ? param.toString() : "";
    }
}
