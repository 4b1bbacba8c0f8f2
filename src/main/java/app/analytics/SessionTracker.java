/*
 * One volatile flag that any thread can read.
 */
package app.analytics;

/**
 * Whether an instance has a session running (from start to stop).
 */
public class SessionTracker {
    public volatile boolean active;

    public boolean isActive() {
        return active;
    }
}
