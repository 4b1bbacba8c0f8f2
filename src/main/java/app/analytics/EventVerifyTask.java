package app.analytics;

import com.bytedance.bdtracker.Engine;

/**
 * 事件校验
 * */
public class EventVerifyTask extends BaseTask {
    public final String debugKey;
    public int failCount;

    public EventVerifyTask(Engine task, String str) {
        super(task);
        this.failCount = 0;
        this.debugKey = str;
    }

    @Override
    public boolean doWork() {
        boolean ok = config.eventVerifier.verify(null, this.debugKey);
        int i = 0;
        // A success resets the streak, and each failure extends it.
        int i2 = ok ? 0 : this.failCount + 1;
        this.failCount = i2;
        // This fires from the fourth consecutive failure on, and again on every later failure
        // until a success.
        if (i2 > 3) {
            i = 1;
        }
        if (i != 0) {
            config.setEventVerifyEnabled(false, this.debugKey);
        }
        // Returns true whatever the check gives.
        return true;
    }

    @Override
    public String getName() {
        return "RangersEventVerify";
    }

    @Override
    public boolean isNetworkRequired() {
        return true;
    }

    @Override
    public long[] getRetryIntervals() {
        return new long[]{1000};
    }

    @Override
    public long getDefaultInterval() {
        return 1000;
    }
}
