/*
 * Two small helpers: an asynchronous preference write, and a trim of trailing separators from a
 * path.
 */
package app.analytics;

import android.content.SharedPreferences;

import java.io.File;

/**
 * Small storage helpers.
 */
public final class AppUtils {

    private AppUtils() {
    }

    public static void saveString(SharedPreferences prefs, String key, String value) {
        // apply updates the in-memory values at once and writes to disk later.
        prefs.edit().putString(key, value).apply();
    }

    /**
     * The directory path without a trailing separator, ready for appending a file name: "/a/b/"
     * gives "/a/b".
     */
    public static StringBuilder getDirectory(String directory) {
        StringBuilder sb = new StringBuilder(directory);
        // Stopping at length 1 keeps a lone root: "/" stays "/", and "///" gives "/".
        while (sb.length() > 1 && sb.charAt(sb.length() - 1) == File.separatorChar) {
            sb.setLength(sb.length() - 1);
        }
        return sb;
    }
}
