/*
 * appId and channel are fixed at construction, while appName stays null until setAppName is called
 * and can be replaced later.
 */
package app.log.api;

/**
 * Options an instance is initialised with.
 */
public class AppParams {
    public final String appId;
    public final String channel;
    public String appName;

    /**
     * Neither argument is checked, so either may be null.
     */
    public AppParams(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
