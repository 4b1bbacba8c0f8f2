/*
 * Writes log events straight to android.util.Log under one tag and does not go through
 * LogDispatcher. It builds its LogEvent the same way as AbstractLogger but without an appId.
 * Because it skips the no-listener check, every call is written to Log.
 */
package app.logger;

import android.util.Log;

import java.util.List;

/**
 * default android logger
 *
 */
public class AndroidLogger extends LeveledLogger {

    /**
     * Used as the Android log tag for every line. The String constructor replaces it.
     */
    public String tag = "NativeLoggerImpl";

    public AndroidLogger() {

    }


    public AndroidLogger(String tag) {
        this.tag = tag;
    }

    /**
     * Tags and formatting follow the AbstractLogger rules, but the event is never given to any
     * listener.
     */
    @Override
    public void logEvent(int type, int level, List<String> tags, Throwable throwable, String format, Object... params) {
        LogEvent event = LogEvent.builder()
                .setType(type)
                .setLevel(level)
                .setThreadName(Thread.currentThread().getName())
                .setThrowable(throwable)
                .setTags(mergeTags(tags))
                .setMessage(formatMessage(format, params))
                .build();

        // 原生使用级别
        switch (event.getLevel()) {
            // Levels map as follows: 0 to verbose, 2 to info, 3 to warn, 4 and 5 to error, and 1
            // or any other value falls to debug.
            case 0:
                Log.v(tag, event.getLine(), event.getThrowable());
                break;

            case 2:
                Log.i(tag, event.getLine(), event.getThrowable());
                break;

            case 3:
                Log.w(tag, event.getLine(), event.getThrowable());
                break;

            case 4:
            case 5:
                Log.e(tag, event.getLine(), event.getThrowable());
                break;

            default:
                Log.d(tag, event.getLine(), event.getThrowable());
        }
    }
}
