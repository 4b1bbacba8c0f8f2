/*
 * Declares one logging call per combination of level and optional parts, so callers pick a method
 * instead of passing flags. Only log has a body, so implementations must supply every other
 * method. log routes a typed message to errorTypedThrowable or to debugTyped, depending on whether
 * the last parameter is a Throwable.
 */
package app.logger;

import java.util.Arrays;
import java.util.List;

/**
 * Logger
 *
 */
public interface Logger {

    /**
     * Method names combine a level with optional parts. Typed adds an int type, Tagged adds tags
     * after the logger's base tag, and Throwable attaches an exception. Params fill "{}"
     * placeholders in order.
     */
    void setAppId(String appId);

    void debug(String message, Object... params);

    void errorTypedTagged(int type, List<String> ptags, String message, Object... params);

    void warn(String message, Object... params);

    void infoTyped(int type, String message, Object... params);

    void error(String message, Object... params);

    void warnTagged(List<String> ptags, String message, Object... params);

    void debugTyped(int type, String message, Object... params);

    void errorThrowable(String message, Throwable throwable, Object... params);

    void debugTypedTagged(int type, List<String> ptags, String message, Object... params);

    void errorTagged(List<String> ptags, String message, Object... params);

    void warnTypedTagged(int type, List<String> ptags, String message, Object... params);

    void verbose(String message, Object... params);

    void verboseTyped(int type, String message, Object... params);

    void infoTypedTagged(int type, List<String> ptags, String message, Object... params);

    void info(String message, Object... params);

    void debugTagged(List<String> ptags, String message, Object... params);

    void errorTyped(int type, String message, Object... params);

    void verboseTagged(List<String> ptags, String message, Object... params);

    void warnTyped(int type, String message, Object... params);

    /**
     * The fullest form, with type, extra tags and a Throwable; each shorter error variant leaves
     * out some of these.
     */
    void errorTypedTaggedThrowable(int type, List<String> ptags, String message, Throwable throwable, Object... params);

    void verboseTypedTagged(int type, List<String> ptags, String message, Object... params);

    void infoTagged(List<String> ptags, String message, Object... params);

    void errorTypedThrowable(int type, String message, Throwable throwable, Object... params);

    void errorTaggedThrowable(List<String> ptags, String message, Throwable throwable, Object... params);

    /**
     * Logs at level 5 with type 0. No tags are passed, so only base tags apply.
     */
    void fatal(String message, Throwable throwable, Object... params);

    /**
     * Typed log line: an error when the last param is a Throwable (which is then attached, not
     * formatted), else debug.
     */
    default void log(int type, String message, Object... params) {
        // A null or empty params array falls through to debugTyped. For example, params {"a", ex}
        // takes the error path and params {"a"} does not.
        if (params != null && params.length > 0 && params[params.length - 1] instanceof Throwable) {
            // Drops only the last element: params {"a", ex} become rest {"a"} and ex goes in as
            // the throwable. A lone Throwable leaves rest empty.
            Object[] rest = Arrays.copyOf(params, params.length - 1);
            errorTypedThrowable(type, message, (Throwable) params[params.length - 1], rest);
        } else {
            // params is passed on unchanged, null included.
            debugTyped(type, message, params);
        }
    }
}
