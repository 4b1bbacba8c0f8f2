/*
 * Exposes the analytics facade's device id, install id and ssid through the Device interface,
 * reading each value on every call.
 */
package app.analytics;

import app.log.api.AppLogFacade;

import com.volcengine.onekit.service.Device;

public class DeviceInfo implements Device {


    public String getDeviceId() {
        return AppLogFacade.getDid();
    }

    public String getInstallId() {
        return AppLogFacade.getInstallId();
    }

    public String getSsid() {
        return AppLogFacade.getInstance().getDeviceId_Internal().ssid;
    }
}
