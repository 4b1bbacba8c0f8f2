/*
 * Holds compile-time constants describing a release, non-debug build of the error-handling
 * library.
 */
package errorhandler.config;

public final class ErrorHandlerConfig {
    public static final String BUILD_TYPE = "release";
    public static final String LIBRARY_PACKAGE = "me.jessyan.rxerrorhandler";
    public static final boolean DEBUG = false;
}
