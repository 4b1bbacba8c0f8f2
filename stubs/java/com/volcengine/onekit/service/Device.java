// Stand-in for Volcengine OneKit (com.volcengine.onekit, not served here): the device-ids service
// a component registers.
package com.volcengine.onekit.service;

public interface Device {
    String getDeviceId();

    String getInstallId();

    String getSsid();
}
