/*
 * Builds the value once through create using double-checked locking; later args are ignored, and a
 * null result makes the next call create again.
 */
package app.analytics;

public abstract class LazyValue<T> {
    public volatile T value;

    public abstract T create(Object... args);

    public final T getValue(Object... args) {
        if (this.value == null) {
            synchronized (this) {
                if (this.value == null) {
                    this.value = create(args);
                }
            }
        }
        return this.value;
    }
}
