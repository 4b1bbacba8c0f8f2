/*
 * Holds only the user id it was created with, fixed for its lifetime.
 */
package app.log.extension;

/**
 * Per-user extension an instance hands out by user id (one per id).
 */
public class Extension {
    public final String userId;

    public Extension(String userId) {
        this.userId = userId;
    }
}
