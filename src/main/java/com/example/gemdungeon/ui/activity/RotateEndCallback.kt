/*
 * After the wheel stops spinning, shows the activity's reward video ad.
 */
package com.example.gemdungeon.ui.activity

/**
 * 旋转结束回调
 */
class RotateEndCallback(private val activity: WheelActivity) : () -> Unit {

    /**
     * 旋转结束后展示奖励视频广告
     */
    override fun invoke() {
        activity.adReward.showAd(activity)
    }

}
