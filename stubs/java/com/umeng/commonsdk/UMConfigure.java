// Stand-in for Umeng's UMConfigure (com.umeng.commonsdk, com.umeng.umsdk:common, not served here). Umeng's
// service is not rebuilt: init only logs when logging is on, and no OAID provider exists, so getOaid answers null.
package com.umeng.commonsdk;

import android.content.Context;
import com.umeng.commonsdk.listener.OnGetOaidListener;

public final class UMConfigure {
  public static final int DEVICE_TYPE_PHONE = 1;

  private static boolean logEnabled;

  private UMConfigure() {}

  public static void setLogEnabled(boolean enabled) {
    logEnabled = enabled;
  }

  public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    if (logEnabled) android.util.Log.d("UMConfigure", "stand-in init, channel " + channel);
  }

  public static void getOaid(Context context, OnGetOaidListener listener) {
    listener.onGetOaid(null);
  }
}
