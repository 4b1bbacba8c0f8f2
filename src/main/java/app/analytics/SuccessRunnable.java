/*
 * Reports success to a report task's callback when run.
 */
package app.analytics;

import callback.ReportCallback;

public class SuccessRunnable implements Runnable {
    public final ReportTask task;

    public SuccessRunnable(ReportTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        ReportCallback listener = this.task.listener;
        // Skipped when the task has no listener.
        if (listener != null)
            listener.onSuccess();
    }
}
