/*
 * Read-only view of app, user, channel and device identity values.
 */
package ad.config;

public interface AppInfo {
    String getUserId();

    int getAppId();

    String getChannelName();

    int getAppKey();

    String getVersionName();

    String getAppName();

    String getAppType();

    String getDeviceId();
}
