package util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats epoch milliseconds as local date and time text.
 */
public final class TimeFormat {

    private TimeFormat() {
    }

    /**
     * For example 0 gives "1970-01-01 08:00:00" in UTC+8. A new formatter per call keeps this
     * safe across threads.
     */
    public static String formatTime(long timeMillis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(timeMillis));
    }
}
