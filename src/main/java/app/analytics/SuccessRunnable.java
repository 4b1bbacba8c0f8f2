package app.analytics;

import callback.ReportCallback;

/**
 * Reports success to the task's listener; does nothing when no listener is set.
 */
public class SuccessRunnable implements Runnable {
    public final ReportTask callback;

    public SuccessRunnable(ReportTask task) {
        this.callback = task;
    }

    @Override
    public void run() {
        ReportCallback listener = this.callback.listener;
        if (listener != null)
            listener.onSuccess();
    }
}
