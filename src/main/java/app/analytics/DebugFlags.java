/*
 * One volatile flag, so a change made on any thread is seen by all threads.
 */
package app.analytics;

/**
 * Process-wide debug switch, set through AppLogFacade.setDebugMode.
 */
public final class DebugFlags {
    public static volatile boolean debug = false;

    private DebugFlags() {
    }
}
