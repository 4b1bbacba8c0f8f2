// Stand-in for the GroMore ad SDK (com.gromore.cn:gromore-sdk, not served here): a plain stand-in, no ad service behind it.
// Load: onSplashAdLoadSuccess or onSplashAdLoadFail (the stand-in answers at once, so never onAdLoadTimeout). Show:
// a plain view fills the container, onAdShow; after SHOW_MILLIS the view is removed and onAdDismiss follows.
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.v2.ad.StandInAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

public class GMSplashAd extends StandInAd {
  static final long SHOW_MILLIS = 1000L;

  private GMSplashAdListener listener;

  public GMSplashAd(Activity activity, String adUnitId) {
    super(adUnitId);
  }

  public void setAdSplashListener(GMSplashAdListener listener) {
    this.listener = listener;
  }

  public void loadAd(GMAdSlotSplash adSlot, GMSplashAdLoadCallback callback) {
    load(callback::onSplashAdLoadSuccess, callback::onSplashAdLoadFail);
  }

  public void showAd(ViewGroup container) {
    GMSplashAdListener shown = listener;
    if (!take()) {
      handler.post(() -> {
        if (shown != null) shown.onAdShowFail(notReady());
      });
      return;
    }
    View view = new View(container.getContext());
    container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    handler.post(() -> {
      if (shown != null) shown.onAdShow();
    });
    handler.postDelayed(() -> {
      container.removeView(view);
      if (shown != null) shown.onAdDismiss();
    }, SHOW_MILLIS);
  }
}
