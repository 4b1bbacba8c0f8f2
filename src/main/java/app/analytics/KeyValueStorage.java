package app.analytics;

/**
 * A string store. The base keeps nothing itself; remove2 is where a subclass ends after removing
 * from its own store.
 */
public abstract class KeyValueStorage {

    public abstract String getString2(String key);

    public abstract String[] getStringArray(String key);

    public abstract void putString(String key, String value);

    public abstract void putStringArray(String key, String[] values);

    public void remove2(String key) {
    }
}
