// Stand-in for the GroMore ad SDK (com.gromore.cn:gromore-sdk, not served here): a plain stand-in, no ad service behind it.
package com.bytedance.msdk.api.v2;

public abstract class GMPrivacyConfig {
  public abstract String getMacAddress();

  public abstract boolean isCanUsePhoneState();
}
