/*
 * Handles a raffle response for the wheel activity. On the exact success message it parses the
 * data into a UserLotteryBean, stores it on the activity and refreshes the draw count. Any other
 * response only shows its message as a PopTip.
 */
package com.example.gemdungeon.ui.activity

import android.text.TextUtils
import com.tornebex.common.data.bean.ResultResponse
import com.example.gemdungeon.bean.UserLotteryBean
import com.kongzue.dialogx.dialogs.PopTip
import com.welsalix.fly.integration.gson.GsonFactory
import com.google.gson.reflect.TypeToken

internal class RaffleResultCallback(private val activity: WheelActivity) : (ResultResponse) -> Unit {

    override fun invoke(result: ResultResponse) {
        // Success needs both the success flag and this exact message text, so a successful
        // response with other text is still shown as a tip and ignored.
        if (!result.isSuccess() || !TextUtils.equals(result.msg, "点击成功")) {
            PopTip.show(result.msg)
            return
        }
        // The data is parsed once as a validity check and once more for the stored value.
        val data = result.data
        val userLotteryBean = if (data != null) { try { GsonFactory.getGson().fromJson<UserLotteryBean>(data, object : TypeToken<UserLotteryBean>() {}.type) } catch (e: Exception) { e.printStackTrace(); null } } else null
        // Missing or unparsable data returns without a tip and leaves the stored bean and count
        // unchanged.
        if (userLotteryBean == null) return
        activity.lotteryBean = result.data?.let {
            try {
                GsonFactory.getGson()
                    .fromJson<UserLotteryBean>(
                        it,
                        object : TypeToken<UserLotteryBean>() {}.type
                    )
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }!!
        // A returned count of 0 flags draws as exhausted before that count is copied and shown.
        if (activity.lotteryBean.lottery_num == 0) activity.drawsExhausted = true
        activity.remainingDraws = activity.lotteryBean.lottery_num
        activity.updateDrawCount()
    }
}
