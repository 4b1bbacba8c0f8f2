// Stand-in for Umeng's MobclickAgent (com.umeng.analytics, not served here). The analytics service is not
// rebuilt: page events are accepted and not sent anywhere.
package com.umeng.analytics;

public final class MobclickAgent {
  public enum PageMode { AUTO }

  private MobclickAgent() {}

  public static void setPageCollectionMode(PageMode mode) {}

  public static void onPageStart(String page) {}

  public static void onPageEnd(String page) {}
}
