/*
 * Delivers an integer result to a report task's callback when run.
 */
package app.analytics;

import callback.ReportCallback;

public class IntResultRunnable implements Runnable {
    public final ReportTask task;
    public final int resultCode;

    public IntResultRunnable(ReportTask task, int resultCode) {
        this.task = task;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        // A task without a listener makes the run a no-op.
        ReportCallback listener = this.task.listener;
        if (listener != null)
            listener.onResult(resultCode);
    }
}
