/*
 * Registers the analytics device service once an id exists. When the facade reports a non-empty
 * device id, onResult or onTrack sets a new DeviceInfo as the container's Device service and
 * registers this listener as the facade's result callback again. Their arguments are ignored in
 * favour of the facade's current id. The other callbacks do nothing, and the AppHost argument is
 * not kept.
 */
package app.analytics;

import app.onekit.AppLogRegistrar.AppHost;

import android.text.TextUtils;

import app.log.api.AppLogFacade;
import app.log.api.ResultCallback;

import com.volcengine.onekit.component.ComponentContainer;
import com.volcengine.onekit.service.Device;

import org.json.JSONObject;

public class DeviceChangeListener implements ResultCallback {

    public final ComponentContainer container;

    public DeviceChangeListener(AppHost appHost, ComponentContainer container) {
        this.container = container;
    }


    @Override
    public void onResult(boolean isNewUser, String did, String installId, String ssid,
                                  String bdDid, String traceId, String userUniqueId) {
        // An empty id leaves the container as it is, so registration waits for a later callback.
        if (!TextUtils.isEmpty(AppLogFacade.getDid())) {
            container.set(new DeviceInfo(), Device.class);
            AppLogFacade.setResultCallback(this);
        }
    }

    @Override
    public void onHeaderResult(boolean added, JSONObject header) {

    }


    @Override
    public void onTrack(String deviceId, String installId, String ssid) {

        // Same registration as onResult. The arguments are ignored and the facade's
        // current id decides.
        if (!TextUtils.isEmpty(AppLogFacade.getDid())) {
            container.set(new DeviceInfo(), Device.class);
            AppLogFacade.setResultCallback(this);
        }

    }

    @Override
    public void onSettingChanged(String userId, String deviceId) {

    }

    @Override
    public void onJsonResult(boolean success, JSONObject config) {

    }
}
