/*
 * Equality and hash depend only on name, so keys with equal names work as one map key.
 */
package app.log.api;

/**
 * Names a process-wide feature flag (see app.analytics.FlagStore); keys with the same name are
 * equal.
 */
public final class FeatureKey {
    public final String name;

    public FeatureKey(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FeatureKey && ((FeatureKey) o).name.equals(name);
    }

    @Override
    public int hashCode() {
        // A null name makes this throw NullPointerException.
        return name.hashCode();
    }
}
