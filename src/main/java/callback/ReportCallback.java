/*
 * Success is a separate method rather than a code passed to onResult.
 */
package callback;

/**
 * Outcome of a profile report: a failure code (0 no network, 1 request failed) or success.
 */
public interface ReportCallback {
    void onResult(int code);

    void onSuccess();
}
