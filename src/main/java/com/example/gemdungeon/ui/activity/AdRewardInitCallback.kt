/*
 * On a successful result, loads a reward ad only when the activity's countdown has expired, no ad
 * is ready yet, and the device is not blacklisted.
 */
package com.example.gemdungeon.ui.activity

import com.tornebex.common.data.bean.ResultResponse
import com.example.gemdungeon.utils.AppSettings

/**
 * 广告奖励初始化回调
 */
class AdRewardInitCallback(private val activity: WheelActivity) : (ResultResponse) -> Unit {

    /**
     * 请求结果回调：倒计时已结束、广告未就绪且不在黑名单时加载广告
     */
    override fun invoke(resultResponse: ResultResponse) {
        if (resultResponse.isSuccess) {
            // Zero or negative once countDownEnd has passed.
            val callTimeDis = activity.countDownEnd - System.currentTimeMillis()
            if (callTimeDis <= 0L && !activity.adReward.isAdReady() && !AppSettings.isBlackList()) {
                activity.adReward.loadAd()
            }
        }
    }

}
