// Stand-in for the GroMore ad SDK (com.gromore.cn:gromore-sdk, not served here): a plain stand-in, no ad service behind it.
// Load: onInterstitialFullAdLoad then onInterstitialFullCached, or onInterstitialFullLoadFail. Show:
// onInterstitialFullShow, then the stand-in closes it at once: onInterstitialFullClosed.
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.StandInAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

public class GMInterstitialFullAd extends StandInAd {
  private GMInterstitialFullAdListener listener;

  public GMInterstitialFullAd(Activity activity, String adUnitId) {
    super(adUnitId);
  }

  public void loadAd(GMAdSlotInterstitialFull adSlot, GMInterstitialFullAdLoadCallback callback) {
    load(() -> {
      callback.onInterstitialFullAdLoad();
      callback.onInterstitialFullCached();
    }, callback::onInterstitialFullLoadFail);
  }

  public void setAdInterstitialFullListener(GMInterstitialFullAdListener listener) {
    this.listener = listener;
  }

  /**
   * The activity is ignored: this stub draws nothing on screen, while the SDK presents its
   * full-screen ad from that activity.
   */
  public void showAd(Activity activity) {
    GMInterstitialFullAdListener shown = listener;
    if (!take()) {
      handler.post(() -> {
        if (shown != null) shown.onInterstitialFullShowFail(notReady());
      });
      return;
    }
    if (shown == null) {
      return;
    }
    handler.post(shown::onInterstitialFullShow);
    handler.post(shown::onInterstitialFullClosed);
  }
}
