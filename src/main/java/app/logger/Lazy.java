/*
 * Creates a value on the first get, at most once per holder, under the holder's monitor. The
 * volatile field makes the created object visible to other threads. args are used only by the
 * creating call, and if create returns null the next get tries again.
 */
package app.logger;

/**
 * lazy init class.ensure create bean once.
 *
 */
public abstract class Lazy<T> {

    public volatile T instance;

    public final T get(Object... args) {
        if (instance == null) {
            synchronized (this) {
                if (instance == null) {
                    instance = create(args);
                }
            }
        }

        return instance;
    }

    public abstract T create(Object... args);
}
