// Stand-in for Aliyun's device-security init callback (net.security.device.api, not served here).
package net.security.device.api;

public interface SecurityInitListener {
  void onInitFinish(int code);
}
