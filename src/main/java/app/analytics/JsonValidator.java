/*
 * Three text checks: a guard that warns when already initialized, and two emptiness tests with
 * different rules.
 */
package app.analytics;

import android.text.TextUtils;

import app.logger.LeveledLogger;

/**
 * Small checks on text values.
 */
public final class JsonValidator {

    private JsonValidator() {
    }

    /**
     * Logs the warning and returns true when already initialized; returns false otherwise.
     */
    public static boolean warnIfInitialized(boolean initialized, String warning) {
        // Callers can return early when this gives true.
        if (initialized) {
            LeveledLogger.getGlobal().warn(warning);
        }
        return initialized;
    }

    /**
     * Null, empty or only whitespace.
     */
    public static boolean isBlank(String value) {
        // Whitespace alone counts as blank, so "  " gives true.
        return value == null || value.trim().isEmpty();
    }

    /**
     * A value worth reporting: not empty and not the text "null".
     */
    public static boolean isValid(String value) {
        // "NULL" in any case is rejected too, but "  " passes here, unlike with isBlank.
        return !TextUtils.isEmpty(value) && !"null".equalsIgnoreCase(value);
    }
}
