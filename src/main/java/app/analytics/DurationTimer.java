/*
 * Accumulates active time for one named event across start, pause and resume calls, logging each
 * transition at level 4 when a logger is present. startTime holds -1 initially and while paused;
 * pause adds the span since startTime to elapsed and marks the timer paused, and resume restarts
 * counting only from that state.
 */
package app.analytics;

import android.os.SystemClock;
import app.logger.Logger;

public class DurationTimer {

    public final Logger logger;
    public final String tag;
    public long startTime = -1;
    public long elapsed = 0;

    public DurationTimer(Logger logger, String eventName) {
        this.logger = logger;
        this.tag = eventName;
    }

    public void pause(long timestamp) {
        if (timestamp > 0 && startTime > 0) {
            if (null != logger) {
                logger.log(4, "[DurationEvent:{}] Pause at:{}", tag, timestamp);
            }

            // A pause time not after the start falls back to the current clock
            if (timestamp <= startTime) {
                timestamp = SystemClock.elapsedRealtime();
            }

            // Example: start at 1000 and pause at 1500 add 500 to elapsed, then -1 marks the timer
            // paused.
            elapsed = elapsed + timestamp - startTime;
            startTime = -1;
        }
    }

    public void resume(long timestamp) {
        if (timestamp > 0 && startTime < 0) {
            start(timestamp);

            if (null != logger) {
                logger.log(4, "[DurationEvent:{}] Resume at:{}", tag, timestamp);
            }
        }
    }

    public void start(long timestamp) {
        startTime = timestamp;

        if (null != logger) {
            logger.log(4, "[DurationEvent:{}] Start at:{}", tag, timestamp);
        }
    }
}
