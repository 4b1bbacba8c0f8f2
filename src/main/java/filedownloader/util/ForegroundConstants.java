/*
 * Holds one shared string key named for a foreground flag.
 */
package filedownloader.util;

public class ForegroundConstants {
    public static final String FOREGROUND_KEY = "is_foreground";
}
