// Stand-in for the GroMore ad SDK (com.gromore.cn:gromore-sdk, not served here): a plain stand-in, no ad service behind it.
package com.bytedance.msdk.api.v2.ad.splash;

import com.bytedance.msdk.api.AdError;

public interface GMSplashAdLoadCallback {
  void onSplashAdLoadFail(AdError adError);

  void onSplashAdLoadSuccess();

  void onAdLoadTimeout();
}
