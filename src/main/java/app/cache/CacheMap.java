/*
 * Wraps an access-ordered LinkedHashMap whose eviction hook enforces the size limit.
 */
package app.cache;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A size-bounded in-memory cache: once full, putting a new key drops the least recently used
 * entry.
 */
public class CacheMap<K, V> {

    private final int maxSize;
    private final LinkedHashMap<K, V> map;

    public CacheMap(final int maxSize) {
        this.maxSize = maxSize;
        // The true flag orders entries by access, so a get also counts as use.
        this.map = new LinkedHashMap<K, V>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                // With maxSize 2, putting a, putting b, getting a and then putting c drops b.
                return size() > CacheMap.this.maxSize;
            }
        };
    }

    /**
     * Even get is synchronized, because a get reorders the map.
     */
    public synchronized V get(K key) {
        return map.get(key);
    }

    /**
     * Returns the value the key had before, or null.
     */
    public synchronized V put(K key, V value) {
        return map.put(key, value);
    }

    /**
     * Makes the caches a module hands out.
     */
    public interface CacheEntry<K, V> {
        CacheMap<K, V> create();
    }
}
