// Stand-in for the GroMore ad SDK (com.gromore.cn:gromore-sdk, not served here): a plain stand-in, no ad service behind it.
// Load: onRewardVideoAdLoad then onRewardVideoCached, or onRewardVideoLoadFail. Show: onRewardedAdShow, then the
// stand-in's video is over at once: onVideoComplete, onRewardVerify (verified) and onRewardedAdClosed.
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.StandInAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import java.util.Collections;
import java.util.Map;

public class GMRewardAd extends StandInAd {
  private GMRewardedAdListener listener;
  private GMAdEcpmInfo showEcpm;

  public GMRewardAd(Activity activity, String adUnitId) {
    super(adUnitId);
  }

  public void loadAd(GMAdSlotRewardVideo adSlot, GMRewardedAdLoadCallback callback) {
    load(() -> {
      callback.onRewardVideoAdLoad();
      callback.onRewardVideoCached();
    }, callback::onRewardVideoLoadFail);
  }

  public void setRewardAdListener(GMRewardedAdListener listener) {
    this.listener = listener;
  }

  /**
   * The activity is ignored: this stub plays no video, while the SDK presents its full-screen
   * reward video from that activity.
   */
  public void showRewardAd(Activity activity) {
    GMRewardedAdListener shown = listener;
    if (!take()) {
      handler.post(() -> {
        if (shown != null) shown.onRewardedAdShowFail(notReady());
      });
      return;
    }
    showEcpm = new GMAdEcpmInfo("standin", adUnitId, getRequestId(), "0", 0);
    if (shown == null) {
      return;
    }
    handler.post(shown::onRewardedAdShow);
    handler.post(() -> {
      shown.onVideoComplete();
      shown.onRewardVerify(new RewardItem() {
        @Override
        public boolean rewardVerify() {
          return true;
        }

        @Override
        public Map<String, Object> getCustomData() {
          return Collections.emptyMap();
        }
      });
      shown.onRewardedAdClosed();
    });
  }

  /** The ecpm info of the ad once shown, else null. */
  public GMAdEcpmInfo getShowEcpm() {
    return showEcpm;
  }
}
