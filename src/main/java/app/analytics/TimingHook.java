/*
 * Declares an empty interface with no members of its own.
 */
package app.analytics;

public interface TimingHook {
}
