package app.analytics;

import callback.ReportCallback;

/**
 * Passes a result code to the task's listener on whichever thread runs it.
 */
public class IntResultRunnable implements Runnable {
    public final ReportTask reporter;
    public final int resultCode;

    public IntResultRunnable(ReportTask reporter, int resultCode) {
        this.reporter = reporter;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        // The listener is read when this runs, not when it is built.
        ReportCallback listener = this.reporter.listener;
        if (listener != null)
            listener.onResult(resultCode);
    }
}
