// Stand-in for the GroMore ad SDK (com.gromore.cn:gromore-sdk, not served here): a plain stand-in, no ad service behind it.
// initialize records the config; the stand-in's ads load only once it is recorded.
package com.bytedance.msdk.api.v2;

import android.content.Context;

public final class GMMediationAdSdk {
  private static volatile GMAdConfig config;

  private GMMediationAdSdk() {}

  public static void initialize(Context context, GMAdConfig adConfig) {
    config = adConfig;
  }

  /** True once initialize has recorded a config with an app id. */
  public static boolean configLoadSuccess() {
    GMAdConfig recorded = config;
    return recorded != null && recorded.getAppId() != null && !recorded.getAppId().trim().isEmpty();
  }

  /** The stand-in asks for no permissions. */
  public static void requestPermissionIfNecessary(Context context) {}
}
