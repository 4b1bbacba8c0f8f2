// Stand-in for Umeng's UMShareConfig (com.umeng.socialize, not served here). The sign-in stand-in never
// authorizes, so the settings change nothing.
package com.umeng.socialize;

public class UMShareConfig {
  public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
    return this;
  }
}
