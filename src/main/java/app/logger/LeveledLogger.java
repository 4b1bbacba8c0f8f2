/*
 * Turns each level-named Logger method into one call to logEvent(type, level, tags, throwable,
 * message, params). Shorter forms fill in the defaults: type 0, null tags (so mergeTags uses only
 * the base tags), and a null throwable. They do this by chaining through the Tagged and
 * TypedTagged variants. Example: error("x") goes to errorThrowable, then
 * errorTaggedThrowable(null, ...), then errorTypedTaggedThrowable(0, null, ...), and finally
 * logEvent(0, 4, null, null, "x"). Level numbers: verbose 0, debug 1, info 2, warn 3, error 4,
 * fatal 5.
 */
package app.logger;

import java.util.List;

/**
 * leveled logger
 *
 */
public class LeveledLogger extends AbstractLogger {

    /**
     * Creates the GlobalLogger on the first getGlobal call. Every later call returns that same
     * instance.
     */
    public static final Lazy<Logger> globalHolder = new Lazy<Logger>() {
        @Override
        public Logger create(Object... args) {
            return new GlobalLogger();
        }
    };

    public static Logger getGlobal() {
        return globalHolder.get();
    }

    @Override
    public void fatal(String message, Throwable throwable, Object... params) {
        // Calls logEvent directly with type 0, level 5 and no tags, bypassing the error chain.
        logEvent(0, 5, null, throwable, message, params);
    }

    @Override
    public void verboseTyped(int type, String message, Object... params) {
        verboseTypedTagged(type, null, message, params);
    }

    @Override
    public void errorTypedTagged(int type, List<String> ptags, String message, Object... params) {
        // Adds a null throwable and continues into the full error variant at level 4.
        errorTypedTaggedThrowable(type, ptags, message, null, params);
    }

    @Override
    public void warn(String message, Object... params) {
        warnTagged(null, message, params);
    }

    @Override
    public void infoTyped(int type, String message, Object... params) {
        infoTypedTagged(type, null, message, params);
    }

    @Override
    public void error(String message, Object... params) {
        // Starts the error chain with no throwable and no tags.
        errorThrowable(message, null, params);
    }

    @Override
    public void warnTagged(List<String> ptags, String message, Object... params) {
        // A warning without an explicit type uses type 0.
        warnTypedTagged(0, ptags, message, params);
    }

    @Override
    public void debugTyped(int type, String message, Object... params) {
        debugTypedTagged(type, null, message, params);
    }

    @Override
    public void debug(String message, Object... params) {
        debugTagged(null, message, params);
    }

    @Override
    public void errorThrowable(String message, Throwable throwable, Object... params) {
        errorTaggedThrowable(null, message, throwable, params);
    }

    @Override
    public void debugTypedTagged(int type, List<String> ptags, String message, Object... params) {
        // The debug chain ends here at level 1.
        logEvent(type, 1, ptags, null, message, params);
    }

    @Override
    public void errorTagged(List<String> ptags, String message, Object... params) {
        errorTaggedThrowable(ptags, message, null, params);
    }

    @Override
    public void warnTypedTagged(int type, List<String> ptags, String message, Object... params) {
        // The warn chain ends here at level 3.
        logEvent(type, 3, ptags, null, message, params);
    }

    @Override
    public void verbose(String message, Object... params) {
        verboseTagged(null, message, params);
    }

    @Override
    public void infoTypedTagged(int type, List<String> ptags, String message, Object... params) {
        // The info chain ends here at level 2.
        logEvent(type, 2, ptags, null, message, params);
    }

    @Override
    public void info(String message, Object... params) {
        infoTagged(null, message, params);
    }

    @Override
    public void debugTagged(List<String> ptags, String message, Object... params) {
        // Debug calls without a type default to type 0.
        debugTypedTagged(0, ptags, message, params);
    }

    @Override
    public void errorTyped(int type, String message, Object... params) {
        errorTypedTagged(type, null, message, params);
    }

    @Override
    public void verboseTagged(List<String> ptags, String message, Object... params) {
        verboseTypedTagged(0, ptags, message, params);
    }

    @Override
    public void warnTyped(int type, String message, Object... params) {
        warnTypedTagged(type, null, message, params);
    }

    @Override
    public void errorTypedTaggedThrowable(int type, List<String> ptags, String message, Throwable throwable, Object... params) {
        // Every error variant ends here at level 4, which is the only path in this class besides
        // fatal that passes a throwable.
        logEvent(type, 4, ptags, throwable, message, params);
    }

    @Override
    public void verboseTypedTagged(int type, List<String> ptags, String message, Object... params) {
        // The verbose chain ends here at level 0.
        logEvent(type, 0, ptags, null, message, params);
    }

    @Override
    public void infoTagged(List<String> ptags, String message, Object... params) {
        infoTypedTagged(0, ptags, message, params);
    }

    @Override
    public void errorTypedThrowable(int type, String message, Throwable throwable, Object... params) {
        errorTypedTaggedThrowable(type, null, message, throwable, params);
    }

    @Override
    public void errorTaggedThrowable(List<String> ptags, String message, Throwable throwable, Object... params) {
        // Fixes type 0 for the tagged error-with-throwable form.
        errorTypedTaggedThrowable(0, ptags, message, throwable, params);
    }


}
