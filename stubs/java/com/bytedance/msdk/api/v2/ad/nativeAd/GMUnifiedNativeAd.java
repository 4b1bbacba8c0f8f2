// Stand-in for the GroMore ad SDK (com.gromore.cn:gromore-sdk, not served here): a plain stand-in, no ad service behind it.
// Load: onAdLoaded with the slot's ad count of native ads, or onAdLoadedFail.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.content.Context;

import com.bytedance.msdk.api.v2.ad.StandInAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.ArrayList;
import java.util.List;

public class GMUnifiedNativeAd extends StandInAd {
  private final Context context;

  public GMUnifiedNativeAd(Context context, String adUnitId) {
    super(adUnitId);
    this.context = context;
  }

  public void loadAd(GMAdSlotNative adSlot, GMNativeAdLoadCallback callback) {
    load(() -> {
      List<GMNativeAd> ads = new ArrayList<>();
      for (int i = 0; i < adSlot.getAdCount(); i++) {
        ads.add(new GMNativeAd(plainView(context, adSlot.getWidth(), adSlot.getHeight())));
      }
      callback.onAdLoaded(ads);
    }, callback::onAdLoadedFail);
  }
}
