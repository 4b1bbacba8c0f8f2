/*
 * Holds no members, and its private constructor blocks instantiation.
 */
package app.logger;

/**
 * Utility
 *
 */
public final class Utils {

    private Utils() {

    }
}
