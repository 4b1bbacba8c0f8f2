// Stand-in for Umeng's DeviceConfig (com.umeng.commonsdk.statistics.common, not served here): the device's
// Android ID and the Wi-Fi interface's hardware address, null where the device does not give one.
package com.umeng.commonsdk.statistics.common;

import android.content.Context;
import android.provider.Settings;
import java.net.NetworkInterface;
import java.net.SocketException;

public final class DeviceConfig {
  private DeviceConfig() {}

  public static String getDeviceIdForGeneral(Context context) {
    return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
  }

  public static String getMac(Context context) {
    try {
      NetworkInterface wlan = NetworkInterface.getByName("wlan0");
      byte[] address = wlan == null ? null : wlan.getHardwareAddress();
      if (address == null) return null;
      StringBuilder mac = new StringBuilder();
      for (byte b : address) mac.append(mac.length() == 0 ? "" : ":").append(String.format("%02x", b));
      return mac.toString();
    } catch (SocketException e) {
      return null;
    }
  }
}
