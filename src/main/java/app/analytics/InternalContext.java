/*
 * An immutable snapshot of three ids, fixed in the constructor; nothing here rejects a null.
 */
package app.analytics;

/**
 * The ids an instance holds at one moment.
 */
public class InternalContext {
    public final String deviceId;
    public final String installId;
    public final String ssid;

    public InternalContext(String deviceId, String installId, String ssid) {
        this.deviceId = deviceId;
        this.installId = installId;
        this.ssid = ssid;
    }
}
