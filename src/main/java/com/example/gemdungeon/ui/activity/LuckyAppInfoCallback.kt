package com.example.gemdungeon.ui.activity

import android.content.Context
import com.tornebex.common.data.bean.ResultResponse
import com.tornebex.common.ext.stringCallback
import com.blankj.utilcode.util.LogUtils
import com.example.gemdungeon.bean.LuckyAppInfoBean
import com.example.gemdungeon.utils.DeviceInfo
import com.example.gemdungeon.utils.repository.DataRepository
import thread.TaskRunner

/**
 * 获取幸运应用信息回调
 */
class LuckyAppInfoCallback(private val luckyAppInfoBean: LuckyAppInfoBean) :
    (ResultResponse) -> Unit {

    /**
     * 获取应用信息成功回调
     */
    override fun invoke(result: ResultResponse) {
        if (result.isSuccess) {
            // Logs only the bean captured at construction; the response data is never read.
            LogUtils.dTag("dev", "应用信息: $luckyAppInfoBean")
        }
    }

}

/**
 * Builds the device report (root and adb state, launcher apps, maker, model, Android version,
 * network) from DeviceInfo and sends it with storeUserData, off the main thread.
 */
fun reportLuckyAppInfo(context: Context) {
    TaskRunner.runInBackground {
        val info = DeviceInfo()
        val bean = LuckyAppInfoBean(
            info.getRootStatus(), info.getAdbStatus(context.contentResolver), info.getAppUseList(context),
            info.getManufacturer(), info.getModel(), info.getOsVersion(), info.getNetworkType(context)
        )
        DataRepository.getInstance().storeUserData(bean, context.stringCallback(false) {
            onResult(LuckyAppInfoCallback(bean))
        })
    }
}
