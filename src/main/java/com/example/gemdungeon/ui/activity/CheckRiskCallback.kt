/*
 * Handles the risk check response before a spin: parses the data as RiskResponseBean, clears
 * firstSpin, then either bans the user when mark_code is 1 or goes on to the draw.
 */
package com.example.gemdungeon.ui.activity

import com.tornebex.common.data.bean.ResultResponse
import com.example.gemdungeon.bean.RiskResponseBean
import com.welsalix.fly.integration.gson.GsonFactory

/**
 * 检查风险回调
 */
class CheckRiskCallback(private val activity: WheelActivity) : (ResultResponse) -> Unit {

    /**
     * 检查风险结果回调
     */
    override fun invoke(resultResponse: ResultResponse) {
        if (resultResponse.isSuccess) {
            val data = resultResponse.data
            var risk: RiskResponseBean? = null
            if (data != null) {
                try {
                    val type = RiskResponseTypeToken().getType()
                    // A parse failure leaves risk null, which is handled like any mark_code other
                    // than 1.
                    risk = GsonFactory.getGson().fromJson<RiskResponseBean>(data, type)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            activity.firstSpin = false
            // mark_code 为 1 时封禁用户
            if (risk?.mark_code == 1) {
                activity.banUser()
            } else {
                // With no ready reward ad the draw goes through drawWithoutReadyAd; otherwise
                // lottery statistics are requested.
                if (!activity.adReward.isAdReady()) {
                    activity.drawWithoutReadyAd(true)
                } else {
                    activity.requestUserLotteryStatistics()
                }
            }
        }
    }

}
