/*
 * Schedules a repeating unit of work. executeIfDue compares the clock with getNextRunTime, runs
 * doWork once the task is due, and records the run time and failure count that the next schedule
 * is built from. getNextRunTime checks four cases in order: network unavailable, a forced run
 * through runNow, a retry after failures, or the default interval after the last run. Subclasses
 * supply the work, the intervals and whether network is needed.
 */
package app.analytics;

import com.bytedance.bdtracker.Engine;
import com.bytedance.bdtracker.NetworkChecker;

import org.json.JSONException;

public abstract class BaseTask {
    public final Engine engine;
    public final AppInstance app;
    /**
     * Read and cleared by getNextRunTime; while true the task counts as due at once.
     */
    public volatile boolean runNow = false;
    public long lastRunTime;
    /**
     * Consecutive failed runs, reset to 0 by a successful run and used to pick the retry interval.
     */
    public int failureCount;


    public boolean started;

    public BaseTask(Engine engine) {
        this.engine = engine;
        this.app = engine.appInstance;
    }

    public BaseTask(Engine engine, long lastRunTime) {
        this.engine = engine;
        this.app = engine.appInstance;
        this.lastRunTime = lastRunTime;
    }

    public abstract boolean isNetworkRequired();

    public abstract String getName();


    public abstract long getDefaultInterval();

    public abstract long[] getRetryIntervals();

    public abstract boolean doWork() throws JSONException;

    /**
     * @return the next run time
     */
    public final long executeIfDue() {
        // When not due, the future time is returned untouched and no state changes, so callers can
        // wait until that moment.
        long nextRunTime = getNextRunTime();
        if (nextRunTime > System.currentTimeMillis()) {
            return nextRunTime;
        }
        engine.appInstance.logger.debug("The worker:{} start to work...", getName());
        boolean work;
        try {
            work = doWork();
        } catch (Throwable e) {
            // A thrown exception is booked as a failure, like doWork returning false; the finally
            // block updates lastRunTime and failureCount even if logging itself throws.
            try {
                engine.appInstance.logger.error("Work do failed.", e);
            } finally {
                lastRunTime = System.currentTimeMillis();
                failureCount++;
                engine.appInstance.logger.debug("The worker:{} worked:{}.", getName(), "failed");
            }
            return getNextRunTime();
        }
        lastRunTime = System.currentTimeMillis();
        if (work) {
            failureCount = 0;
        } else {
            failureCount++;
        }
        engine.appInstance.logger.debug("The worker:{} worked:{}.", getName(), work ? "success" : "failed");
        return getNextRunTime();
    }

    public final long getNextRunTime() {
        long nextInterval;
        long now;
        // Unlike the other branches, this interval is counted from the current time, so an offline
        // task is polled every 5 seconds.
        if (isNetworkRequired() && !NetworkChecker.of(engine.getContext(), engine.network.isWifiOnly()).isAvailable()) {
            // offline: check again in 5 seconds
            nextInterval = 5000;
            engine.appInstance.logger.debug("Check work time is not net available.");
            now = System.currentTimeMillis();
        } else if (runNow) {
            nextInterval = 0;
            // Setting lastRunTime to 0 and using it as the base yields 0, a time already past, so
            // executeIfDue runs the work immediately; clearing runNow limits this to one forced
            // run.
            lastRunTime = 0;
            runNow = false;
            now = lastRunTime;
        } else if (failureCount > 0) {
            // retry intervals are reused cyclically once exhausted
            int retryCount = failureCount - 1;
            long[] retryIntervals = getRetryIntervals();
            int intervalCount = retryIntervals.length;
            // With 3 retry intervals and failureCount 5, retryCount is 4 and the offset is 4 % 3 =
            // 1, so the second interval applies.
            int offset = retryCount >= intervalCount ? retryCount % intervalCount : retryCount;
            nextInterval = retryIntervals[offset];
            now = lastRunTime;
        } else {
            now = lastRunTime;
            nextInterval = getDefaultInterval();
        }
        return now + nextInterval;
    }

}
