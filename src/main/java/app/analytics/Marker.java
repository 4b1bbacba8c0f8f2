package app.analytics;

/**
 * Declares no members; implementing classes gain no methods.
 */
public interface Marker {
}
