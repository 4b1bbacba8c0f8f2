/*
 * Declares an interface adding nothing beyond what TimingMarkerBase declares.
 */
package app.analytics;

public interface TimingMarker extends TimingMarkerBase {}
