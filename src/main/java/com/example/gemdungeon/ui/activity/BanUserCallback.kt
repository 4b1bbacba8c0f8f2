/*
 * On a successful result with code 200, marks the device blacklisted, posts true to the ban
 * LiveData and shows a risk tip.
 */
package com.example.gemdungeon.ui.activity

import com.tornebex.common.data.bean.ResultResponse
import com.example.gemdungeon.utils.AppSettings
import com.kongzue.dialogx.dialogs.PopTip

/**
 * 封禁用户回调
 */
class BanUserCallback(private val activity: WheelActivity) : (ResultResponse) -> Unit {

    /**
     * 封禁成功回调
     */
    override fun invoke(resultResponse: ResultResponse) {
        if (resultResponse.isSuccess && resultResponse.code == 200) {
            // This persisted flag also stops later reward ad loads in AdRewardInitCallback.
            AppSettings.setBlackList(true)
            activity.viewModel.getBanUserLiveData().value = true
            PopTip.show("检测到您设备存在风险，请退出重试")
        }
    }

}
