/*
 * Completes a user draw request and always dismisses the loading indicator first. On the exact
 * success message with parsable data, it stores the UserLotteryBean, queues the wheel update and
 * spin on the main thread, and updates the draw count. Each failure path clears isDrawing so a new
 * draw can start, and only a failed response shows a tip.
 */
package com.example.gemdungeon.ui.activity

import android.text.TextUtils
import com.tornebex.common.data.bean.ResultResponse
import com.example.gemdungeon.bean.UserLotteryBean
import com.kongzue.dialogx.dialogs.PopTip
import com.welsalix.fly.integration.gson.GsonFactory
import com.google.gson.reflect.TypeToken
import thread.TaskRunner

internal class UserLotteryResultCallback(private val activity: WheelActivity) : (ResultResponse) -> Unit {
    override fun invoke(result: ResultResponse) {
        activity.dismissLoading()
        if (!result.isSuccess() || !TextUtils.equals(result.msg, "点击成功")) {
            PopTip.show(result.msg)
            activity.isDrawing = false
            return
        }
        // The data is parsed once as a validity check and once more for the stored value.
        val data = result.data
        val userLotteryBean = if (data != null) { try { GsonFactory.getGson().fromJson<UserLotteryBean>(data, object : TypeToken<UserLotteryBean>() {}.type) } catch (e: Exception) { e.printStackTrace(); null } } else null
        // Unlike a failed response, missing or unparsable data shows no tip here.
        if (userLotteryBean == null) {
            activity.isDrawing = false
            return
        }
        activity.lotteryBean = result.data?.let {
            try {
                GsonFactory.getGson()
                    .fromJson<UserLotteryBean>(it, object : TypeToken<UserLotteryBean>() {}.type)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }!!
        if (activity.lotteryBean.lottery_num == 0) activity.drawsExhausted = true
        // The queued work reads lotteryBean when it runs, while the count below updates on the
        // calling thread.
        TaskRunner.runOnMainThread { refreshLotteryState(activity) }
        activity.remainingDraws = activity.lotteryBean.lottery_num
        activity.updateDrawCount()
    }

    companion object {
        private fun refreshLotteryState(activity: WheelActivity) {
            // The wheel's target number is set before device reporting and the spin start.
            activity.dataBinding.lotteryView.setLuckyNum(
                activity.lotteryBean.lottery_key.toInt()
            )
            activity.startDeviceReport()
            activity.startLottery()
        }
    }
}
