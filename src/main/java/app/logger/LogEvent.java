/*
 * A mutable record of one log line: every field is public and has a plain setter. getLine renders
 * the tags and message for printing, and builder() returns a new LogBuilder each time.
 */
package app.logger;

import android.text.TextUtils;

import java.util.List;

/**
 * One log line as loggers hand it to listeners. Built with builder().
 */
public class LogEvent {

    public long time;
    public String appId;
    /**
     * Stored as given; getLine leaves out type, level, time and thread.
     */
    public int type;
    /**
     * 0 verbose, 1 debug, 2 info, 3 warn, 4 error, 5 assert.
     */
    public int level;
    public List<String> tags;
    public String message;
    public String threadName;
    public Throwable throwable;

    public static LogBuilder builder() {
        return new LogBuilder();
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setThreadName(String threadName) {
        this.threadName = threadName;
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }

    public int getLevel() {
        return level;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public String getMessage() {
        return message;
    }

    /**
     * The printable line: tags in brackets, then the message, e.g. "[logger@1,Net] sent".
     */
    public String getLine() {
        // Null tags and an empty list both print as an empty bracket pair, e.g. "[] sent".
        String tagText = tags == null ? "" : TextUtils.join(",", tags);
        // A null message is appended as the text "null", e.g. "[Net] null".
        return "[" + tagText + "] " + message;
    }
}
