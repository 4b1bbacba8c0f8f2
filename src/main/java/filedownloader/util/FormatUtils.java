package filedownloader.util;

import java.util.Locale;

/**
 * Log text formatting for DownloadLogger.
 */
public final class FormatUtils {

    private FormatUtils() {
    }

    /**
     * String.format with a fixed locale, so numbers read the same on every device: ("%d of %s", 3,
     * "a") gives "3 of a".
     */
    public static String format(String format, Object... args) {
        return String.format(Locale.ENGLISH, format, args);
    }
}
