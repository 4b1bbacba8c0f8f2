/*
 * Sends status responses to the same handleRewardResult used for rewarded results, so both share
 * one handling path.
 */
package com.example.gemdungeon.ui.activity

import com.tornebex.common.data.bean.ResultResponse

internal class RewardedStatusCallback(
    private val activity: WheelActivity,
) : (ResultResponse) -> Unit {
    override fun invoke(result: ResultResponse) {
        activity.handleRewardResult(result)
    }
}
