/*
 * Periodic task that checks events with the engine's verifier under a debug key and turns
 * verification off after repeated failures. It runs only with a network and repeats every 1000 ms.
 */
package app.analytics;

import com.bytedance.bdtracker.Engine;

/**
 * 事件校验
 * */
public class EventVerifyTask extends BaseTask {
    public final String debugKey;
    public int failCount;

    public EventVerifyTask(Engine engine, String debugKey) {
        super(engine);
        this.failCount = 0;
        this.debugKey = debugKey;
    }

    @Override
    public boolean doWork() {
        boolean ok = engine.eventVerifier.verify(null, this.debugKey);
        int giveUp = 0;
        // One success resets the count, so only consecutive failures add up.
        int failures = ok ? 0 : this.failCount + 1;
        this.failCount = failures;
        // The fourth failure in a row pushes the count to 4 and disables verification; failures
        // one to three do not.
        if (failures > 3) {
            giveUp = 1;
        }
        if (giveUp != 0) {
            engine.setEventVerifyEnabled(false, this.debugKey);
        }
        // Returns true whether or not the check passed.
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
