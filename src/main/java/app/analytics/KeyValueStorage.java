/*
 * An abstract store of strings and string arrays by key; only remove has a body, and that body
 * does nothing.
 */
package app.analytics;

/**
 * A string store. The base keeps nothing itself; remove is where a subclass ends after removing
 * from its own store.
 */
public abstract class KeyValueStorage {

    public abstract String getString(String key);

    public abstract String[] getStringArray(String key);

    public abstract void putString(String key, String value);

    public abstract void putStringArray(String key, String[] values);

    public void remove(String key) {
    }
}
