/*
 * Writes download log lines to the Android log, tagging each with the simple class name of the
 * caller. The v, d, i, w and e helpers each pick a priority and pass through println into
 * printLog, which drops anything below WARN unless the shared static enabled flag is set. Only the
 * error overload that takes a Throwable also prints a stack trace.
 */
package filedownloader.util;

import android.util.Log;

import com.liulishuo.filedownloader.util.FileDownloadUtils;

public class DownloadLogger {
    public static final String TAG_PREFIX = "FileDownloader.";

    /**
     * Shared process-wide switch; set it to true to also emit VERBOSE, DEBUG and INFO lines.
     */
    public static boolean enabled = false;

    public static String generateTag(final Object instance) {
        // Accepts either a Class or any instance, so static code can pass its own class; a null
        // instance throws NullPointerException here.
        final Class<?> clazz = instance instanceof Class ? (Class<?>) instance : instance.getClass();
        return TAG_PREFIX + clazz.getSimpleName();
    }

    public static void println(final int priority, final Object instance, final String format,
                               final Object... args) {
        printLog(priority, instance, null, format, args);
    }

    // Warnings and errors are always logged; lower priorities only when enabled.
    public static void printLog(final int priority, final Object instance, final Throwable e,
                                final String format, final Object... args) {
        if (priority >= Log.WARN || enabled) {
            // Formatting happens only after the priority check, so suppressed calls skip building
            // the string.
            final String message = FileDownloadUtils.formatString(format, args);
            Log.println(priority, generateTag(instance), message);
            if (e != null) {
                // The stack trace goes to standard error through printStackTrace, not into the
                // Android log line written above.
                e.printStackTrace();
            }
        }
    }

    public static void v(final Object instance, final String format, final Object... args) {
        DownloadLogger.println(Log.VERBOSE, instance, format, args);
    }

    public static void d(final Object instance, final String format, final Object... args) {
        DownloadLogger.println(Log.DEBUG, instance, format, args);
    }

    public static void i(final Object instance, final String format, final Object... args) {
        DownloadLogger.println(Log.INFO, instance, format, args);
    }

    public static void w(final Object instance, final String format, final Object... args) {
        DownloadLogger.println(Log.WARN, instance, format, args);
    }

    public static void e(final Object instance, final String format, final Object... args) {
        DownloadLogger.println(Log.ERROR, instance, format, args);
    }

    public static void e(final Object instance,
                         final Throwable e, final String format, final Object... args) {
        DownloadLogger.printLog(Log.ERROR, instance, e, format, args);
    }
}
