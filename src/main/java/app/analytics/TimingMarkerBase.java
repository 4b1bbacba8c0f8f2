package app.analytics;

/**
 * Declares no members; TimingMarker extends it.
 */
public interface TimingMarkerBase {
}
