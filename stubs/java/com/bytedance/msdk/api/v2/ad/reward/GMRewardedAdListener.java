// Stand-in for the GroMore ad SDK (com.gromore.cn:gromore-sdk, not served here): a plain stand-in, no ad service behind it.
package com.bytedance.msdk.api.v2.ad.reward;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;

public interface GMRewardedAdListener {
  void onRewardClick();

  void onRewardVerify(RewardItem rewardItem);

  void onRewardedAdClosed();

  void onRewardedAdShow();

  void onRewardedAdShowFail(AdError adError);

  void onSkippedVideo();

  void onVideoComplete();

  void onVideoError();
}
