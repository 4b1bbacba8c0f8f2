package app.analytics;

import com.bytedance.bdtracker.OooO00o_2;
import com.bytedance.bdtracker.i4;

import org.json.JSONException;

public abstract class BaseTask {
    public final OooO00o_2 engine;
    public final AppInstance app;
    public volatile boolean runNow = false;
    public long lastRunTime;
    public int failureCount;


    public boolean started;

    public BaseTask(OooO00o_2 engine) {
        this.engine = engine;
        this.app = engine.OooOOOo;
    }

    public BaseTask(OooO00o_2 engine, long lastRunTime) {
        this.engine = engine;
        this.app = engine.OooOOOo;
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
        // This call can clear runNow and lastRunTime, so it affects state.
        long nextRunTime = getNextRunTime();
        if (nextRunTime > System.currentTimeMillis()) {
            return nextRunTime;
        }
        engine.OooOOOo.logger.debug("The worker:{} start to work...", getName());
        boolean work;
        try {
            work = doWork();
        } catch (Throwable e) {
            // The counters are updated in finally, so a logger that throws still records the
            // failure.
            try {
                engine.OooOOOo.logger.error("Work do failed.", e);
            } finally {
                lastRunTime = System.currentTimeMillis();
                failureCount++;
                engine.OooOOOo.logger.debug("The worker:{} worked:{}.", getName(), "failed");
            }
            return getNextRunTime();
        }
        lastRunTime = System.currentTimeMillis();
        if (work) {
            failureCount = 0;
        } else {
            failureCount++;
        }
        engine.OooOOOo.logger.debug("The worker:{} worked:{}.", getName(), work ? "success" : "failed");
        return getNextRunTime();
    }

    public final long getNextRunTime() {
        long nextInterval;
        long now;
        // The result is based on the current time, not lastRunTime, so while offline the task is
        // never due.
        if (isNetworkRequired() && !i4.OooO0OO(engine.OooOO0(), engine.OooOoO.OooO0oo()).a()) {
            // offline: check again in 5 seconds
            nextInterval = 5000;
            engine.OooOOOo.logger.debug("Check work time is not net available.");
            now = System.currentTimeMillis();
        } else if (runNow) {
            nextInterval = 0;
            // Returns 0, so the task is due at once. Only one call sees the flag because it is
            // reset here.
            lastRunTime = 0;
            runNow = false;
            now = lastRunTime;
        } else if (failureCount > 0) {
            // retry intervals are reused cyclically once exhausted
            int retryCount = failureCount - 1;
            long[] retryIntervals = getRetryIntervals();
            int intervalCount = retryIntervals.length;
            // With 3 intervals, failureCount 5 gives retryCount 4 and offset 4 % 3 = 1.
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
