package com.example.gemdungeon.ui.activity

import com.tornebex.common.data.bean.ResultResponse
import com.blankj.utilcode.util.LogUtils
import com.example.gemdungeon.bean.LuckyAppInfoBean

/**
 * 获取幸运应用信息回调
 */
class LuckyAppInfoCallback(private val luckyAppInfoBean: LuckyAppInfoBean) :
    (ResultResponse) -> Unit {

    /**
     * 获取应用信息成功回调
     */
    override fun invoke(it: ResultResponse) {
        if (it.isSuccess) {
            // Logs only the bean captured at construction; the response data is never read.
            LogUtils.dTag("dev", "应用信息: $luckyAppInfoBean")
        }
    }

}
