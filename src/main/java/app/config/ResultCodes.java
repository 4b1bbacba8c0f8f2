/*
 * Two compile-time int status constants; callers inline them, so edits need recompiling.
 */
package app.config;

public class ResultCodes {
    public static final int STATUS_OK = 0;
    public static final int STATUS_ERROR = 1;
}
