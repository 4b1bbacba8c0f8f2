/*
 * Fills one LogEvent through chained setters, each writing straight into the event and returning
 * this. The time is stamped when the builder is created. build returns that same event, so setters
 * called after build change the already returned event, and repeated builds return the same
 * object.
 */
package app.logger;

import java.util.List;

/**
 * builder.
 *
 */
public class LogBuilder {

    public final LogEvent event = new LogEvent();

    /**
     * builder
     */
    public LogBuilder() {
        // Defaults the event time to the builder's creation time in epoch milliseconds. setTime
        // can overwrite it.
        setTime(System.currentTimeMillis());
    }

    public LogBuilder setTime(long time) {
        event.setTime(time);
        return this;
    }

    public LogBuilder setAppId(String appId) {
        event.setAppId(appId);
        return this;
    }

    public LogEvent build() {
        // Returns the same instance, not a copy.
        return event;
    }

    public LogBuilder setType(int type) {
        event.setType(type);
        return this;
    }

    public LogBuilder setLevel(int level) {
        event.setLevel(level);
        return this;
    }

    public LogBuilder setTags(List<String> tags) {
        event.setTags(tags);
        return this;
    }

    public LogBuilder setMessage(String message) {
        event.setMessage(message);
        return this;
    }

    public LogBuilder setThreadName(String threadName) {
        event.setThreadName(threadName);
        return this;
    }

    public LogBuilder setThrowable(Throwable throwable) {
        event.setThrowable(throwable);
        return this;
    }
}
