// Stand-in for Umeng's PlatformConfig (com.umeng.socialize, com.umeng.umsdk:share-core, not served here). Nothing
// signs in with WeChat in this build, so the credentials are accepted and not kept.
package com.umeng.socialize;

public final class PlatformConfig {
  private PlatformConfig() {}

  public static void setWeixin(String appId, String appSecret) {}

  public static void setWXFileProvider(String authority) {}
}
