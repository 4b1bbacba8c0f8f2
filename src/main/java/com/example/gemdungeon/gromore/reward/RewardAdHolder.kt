/*
 * load makes a new rewarded ad for the given unit and orientation and keeps it for getRewardAd;
 * the outcome reaches loadCallback, and release destroys the ad and clears the reference.
 */
package com.example.gemdungeon.gromore.reward

import android.app.Activity
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo

/**
 * Holds the rewarded ad of the latest load; every load reports to the same callback.
 */
class RewardAdHolder(
    private val activity: Activity,
    private val loadCallback: GMRewardedAdLoadCallback
) {

    private var rewardAd: GMRewardAd? = null

    fun getRewardAd(): GMRewardAd? = rewardAd

    fun load(adUnitId: String?, orientation: Int) {
        rewardAd = GMRewardAd(activity, adUnitId).apply {
            // Orientation is the caller's, not read from the activity.
            loadAd(GMAdSlotRewardVideo.Builder().setOrientation(orientation).build(), loadCallback)
        }
    }

    fun release() {
        rewardAd?.destroy()
        rewardAd = null
    }
}
