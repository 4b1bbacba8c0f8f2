package com.example.gemdungeon.ui.activity

import com.tornebex.common.data.bean.ResultResponse
import com.example.gemdungeon.bean.LuckyNumBean
import com.welsalix.fly.integration.gson.GsonFactory
import com.google.gson.reflect.TypeToken

/**
 * Loads the available draw count. A failed response, or data that is missing or fails to parse,
 * leaves the current count unchanged.
 */
internal class LuckyNumResultCallback(
    private val activity: WheelActivity,
) : (ResultResponse) -> Unit {
    override fun invoke(result: ResultResponse) {
        if (!result.isSuccess()) return
        val luckyNumBean = result.data?.let {
            try {
                GsonFactory.getGson()
                    .fromJson<LuckyNumBean>(it, object : TypeToken<LuckyNumBean>() {}.type)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } ?: return
        activity.remainingDraws = luckyNumBean.available_num
        // Zero draws sets drawsExhausted. Nothing in this callback clears it.
        if (activity.remainingDraws == 0) activity.drawsExhausted = true
        activity.updateDrawCount()
    }
}
