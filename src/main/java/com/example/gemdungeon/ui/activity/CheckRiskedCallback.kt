/*
 * Registers a result handler that parses the risk check response and calls banUser when mark_code
 * is 1; unlike CheckRiskCallback it touches no spin state or ads.
 */
package com.example.gemdungeon.ui.activity

import com.tornebex.common.ext.ResultCallbacks
import com.example.gemdungeon.bean.RiskResponseBean
import com.welsalix.fly.integration.gson.GsonFactory

/**
 * 检查风险回调(另一个)
 */
class CheckRiskedCallback(private val activity: WheelActivity) : (ResultCallbacks) -> Unit {

    /**
     * 风险结果回调
     */
    override fun invoke(resultCallbacks: ResultCallbacks) {
        // The check runs later, when the request delivers its result, not during invoke.
        resultCallbacks.setOnResult { result ->
            if (result.isSuccess) {
                val data = result.data
                var risk: RiskResponseBean? = null
                if (data != null) {
                    try {
                        val type = RiskResponseTypeToken().getType()
                        // Missing or unparsable data leaves risk null, so no ban follows.
                        risk = GsonFactory.getGson().fromJson<RiskResponseBean>(data, type)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // mark_code 为 1 时封禁用户
                if (risk?.mark_code == 1) {
                    activity.banUser()
                }
            }
        }
    }

}
