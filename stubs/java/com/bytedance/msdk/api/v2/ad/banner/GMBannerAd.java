// Stand-in for the GroMore ad SDK (com.gromore.cn:gromore-sdk, not served here): a plain stand-in, no ad service behind it.
// Load: onAdLoaded (the banner view, a plain view of the slot's size, is then ready) or onAdFailedToLoad. Show:
// onAdShow each time the banner view is attached to a window. A banner stays ready until destroyed.
package com.bytedance.msdk.api.v2.ad.banner;

import android.app.Activity;
import android.view.View;

import com.bytedance.msdk.api.v2.ad.StandInAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;

public class GMBannerAd extends StandInAd {
  private final Activity activity;
  private GMBannerAdListener listener;
  private GMNativeToBannerListener nativeToBannerListener;
  private View bannerView;

  public GMBannerAd(Activity activity, String adUnitId) {
    super(adUnitId);
    this.activity = activity;
  }

  public void setAdBannerListener(GMBannerAdListener listener) {
    this.listener = listener;
  }

  public void setNativeToBannerListener(GMNativeToBannerListener nativeToBannerListener) {
    this.nativeToBannerListener = nativeToBannerListener;
  }

  public void loadAd(GMAdSlotBanner adSlot, GMBannerAdLoadCallback callback) {
    load(() -> {
      bannerView = plainView(activity, adSlot.getWidth(), adSlot.getHeight());
      bannerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
          if (listener != null) listener.onAdShow();
        }

        @Override
        public void onViewDetachedFromWindow(View v) {}
      });
      callback.onAdLoaded();
    }, callback::onAdFailedToLoad);
  }

  public View getBannerView() {
    return bannerView;
  }

  /** The stand-in's banner does not refresh, so there is nothing to pause. */
  public void onPause() {}

  public void onResume() {}
}
