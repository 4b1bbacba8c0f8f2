/*
 * Reads the next allowed spin time from the server response and, if it is still in the future,
 * starts a one-second SpinCountDownTimer for the remaining time and shows the countdown layout.
 */
package com.example.gemdungeon.ui.activity

import android.view.View
import com.tornebex.common.data.bean.ResultResponse
import com.example.gemdungeon.bean.NextTimeBean
import com.welsalix.fly.integration.gson.GsonFactory
import timer.SpinCountDownTimer

/**
 * 初始化转盘界面回调
 */
class InitWheelUiCallback(private val activity: WheelActivity) :
    (ResultResponse) -> Unit {

    /**
     * 初始化成功回调
     */
    override fun invoke(resultResponse: ResultResponse) {
        if (resultResponse.isSuccess) {
            val data = resultResponse.data
            var nextTime: NextTimeBean? = null
            if (data != null) {
                try {
                    val type = NextTimeTypeToken().getType()
                    nextTime = GsonFactory.getGson().fromJson<NextTimeBean>(data, type)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // countdown is an absolute end time in epoch milliseconds, compared against
            // currentTimeMillis. Data that is missing or fails to parse sets no countdown.
            activity.countDownEnd = nextTime?.countdown ?: return
            // For example, an end time 60000 ms after now gives a duration of 60000; an end time
            // already past gives zero or less and starts no timer.
            activity.countDownDuration = activity.countDownEnd - System.currentTimeMillis()
            // countDownEnd stays set even when no timer starts, and AdRewardInitCallback reads it
            // to decide whether a reward ad may load.
            if (activity.countDownDuration > 0L) {
                activity.countDownTimer = SpinCountDownTimer(activity.countDownDuration, 1000L)
                activity.dataBinding.countDownLayout.visibility = View.VISIBLE
                activity.setCountDownListener()
                activity.countDownTimer?.start()
            }
        }
    }

}
