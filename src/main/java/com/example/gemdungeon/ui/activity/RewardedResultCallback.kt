/*
 * Passes every rewarded response unchanged to the activity's handleRewardResult.
 */
package com.example.gemdungeon.ui.activity

import com.tornebex.common.data.bean.ResultResponse

internal class RewardedResultCallback(
    private val activity: WheelActivity,
) : (ResultResponse) -> Unit {
    override fun invoke(result: ResultResponse) {
        activity.handleRewardResult(result)
    }
}
