/*
 * Keeps a process-wide map of boolean flags per FeatureKey.
 */
package app.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import app.log.api.FeatureKey;

import kotlin.jvm.JvmStatic;

import kotlin.Unit;

public final class FlagStore {

    public static final FlagStore instance = new FlagStore();

    /**
     * Insertion-ordered map shared by both static methods.
     */
    public static final Map<FeatureKey, Boolean> flags = new LinkedHashMap<>();

    @JvmStatic
    public static final boolean isEnabled(@NotNull FeatureKey key) {
        // An absent key reads as disabled.
        Boolean value = flags.get(key);
        boolean enabled;
        if (value == null) {
            enabled = false;
        } else {
            enabled = value;
        }

        return enabled;
    }

    // Marks the key on first use; returns Unit when it was newly set, else the stored value
    @JvmStatic
    @NotNull
    public static final Object initFlag(@NotNull FeatureKey key) {
        // After the first call for a key, isEnabled returns true for it; later calls return the
        // stored Boolean instead of Unit.
        Object result = flags.get(key);
        if (result == null) {
            flags.put(key, true);
            result = Unit.INSTANCE;
        }
        return result;
    }
}
