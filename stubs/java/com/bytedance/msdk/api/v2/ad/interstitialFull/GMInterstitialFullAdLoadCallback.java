// Stand-in for the GroMore ad SDK (com.gromore.cn:gromore-sdk, not served here): a plain stand-in, no ad service behind it.
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import com.bytedance.msdk.api.AdError;

public interface GMInterstitialFullAdLoadCallback {
  void onInterstitialFullLoadFail(AdError adError);

  void onInterstitialFullAdLoad();

  void onInterstitialFullCached();
}
