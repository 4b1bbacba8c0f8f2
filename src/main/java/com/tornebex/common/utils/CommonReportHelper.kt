/*
 * Reports ad events and device identifiers to caller-supplied URLs over FlyHttp and keeps the
 * per-action counters and upload flags in AppSettings. reportAction first asks countAction for the
 * event's running count and sends it with the placement ids. reportWithExt sends an action with a
 * free-form ext value. startUploadEquip checks two AppSettings flags and the stored UP_ID, fetches
 * the OAID, and passes it to uploadEquip, whose success result clears those flags so that later
 * calls return early.
 */
package com.tornebex.common.utils

import com.tornebex.common.app.CommonConfig
import com.tornebex.common.data.bean.ResultResponse
import com.tornebex.common.ext.createStringCallback
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.welsalix.fly.http.FlyHttp

@Suppress("SpellCheckingInspection")
object CommonReportHelper {

    /**
     * These keys are matched by countAction and sent as the action parameter by reportAction.
     */
    const val BANNER_CLICK = "banner_click"//点击

    const val BANNER_SHOW = "banner_show"//展示

    const val BANNER_REQUEST = "banner_request"//请求

    const val NATIVE_CLICK = "native_click"//点击

    const val NATIVE_SHOW = "native_show"//展示

    const val NATIVE_REQUEST = "native_request"//请求

    const val INSERT_CLICK = "insert_click"//点击

    const val INSERT_SHOW = "insert_show"//展示

    const val INSERT_REQUEST = "insert_request"//请求

    const val SPLASH_CLICK = "splash_click"//点击

    const val SPLASH_SHOW = "splash_show"//展示

    const val SPLASH_REQUEST = "splash_request"//请求

    const val REWARD_CLICK = "reward_click"//点击

    const val REWARD_SHOW = "reward_show"//展示

    const val REWARD_REQUEST = "reward_request"//请求

    const val INIT = "init" // 调用init接口

    /**
     * Sends each identifier under both an upper-case and a lower-case key, with a single attempt
     * because retryCount is 0.
     */
    private fun uploadEquip(
        url: String,  //上传地址
        upId: String, //UP ID
        isPrintEnable: Boolean,  //是否打印日志
        onResult: (response: ResultResponse) -> Unit,  //接口回调结果
        @Suppress("SameParameterValue") oaid: String//OaId
    ) {
        FlyHttp.post<String?>(url)
            .params("ANDROIDID", CommonConfig.androidId)
            .params("IMEI", CommonConfig.imei)
            .params("OAID", oaid)
            .params("androidid", CommonConfig.androidId)
            .params("imei", CommonConfig.imei)
            .params("oaid", oaid)
            .params("mac", CommonConfig.macAddress)
            .params("upid", upId)
            .retryCount(0)
            .setPrintEnable(isPrintEnable)
            .build()
            .execute(createStringCallback(this, false) {
                // onResult is called only when the response reports success, so on a failed or
                // unsuccessful request the caller gets no callback and both flags stay set for a
                // later attempt.
                onSuccess { result ->
                    if (result.isSuccess()) {
                        AppSettings.newUploadEquip = false

                        // An upload without UP_ID clears only newUploadEquip, so one more upload
                        // is still allowed once an UP_ID appears.
                        if (upId.isNotBlank()) {
                            AppSettings.uploadEquipWithUpid = false
                        }

                        onResult(result)
                    }
                }
            })
    }

    /**
     * Increments the stored counter before returning it, so a first INSERT_SHOW with
     * insertShowCount at 0 returns 1. INIT only reads initCount, and any unknown action returns 1
     * without storing anything.
     */
    fun countAction(action: String): Int {
        return when (action) {
            INIT -> AppSettings.initCount
            INSERT_REQUEST -> ++AppSettings.insertRequestCount
            INSERT_SHOW -> ++AppSettings.insertShowCount
            INSERT_CLICK -> ++AppSettings.insertClickCount
            NATIVE_REQUEST -> ++AppSettings.nativeRequestCount
            NATIVE_SHOW -> ++AppSettings.nativeShowCount
            NATIVE_CLICK -> ++AppSettings.nativeClickCount
            BANNER_REQUEST -> ++AppSettings.bannerRequestCount
            BANNER_SHOW -> ++AppSettings.bannerShowCount
            BANNER_CLICK -> ++AppSettings.bannerClickCount
            REWARD_REQUEST -> ++AppSettings.rewardRequestCount
            REWARD_SHOW -> ++AppSettings.rewardShowCount
            REWARD_CLICK -> ++AppSettings.rewardClickCount
            SPLASH_REQUEST -> ++AppSettings.splashRequestCount
            SPLASH_SHOW -> ++AppSettings.splashShowCount
            SPLASH_CLICK -> ++AppSettings.splashClickCount
            else -> 1
        }
    }

    fun reportAction(
        url: String, //上传地址
        action: String,
        networkPlacementId: String,
        adSourceId: String,
        placementId: String,
        isPrintEnable: Boolean = false,  //是否打印日志，默认不打印
        onResult: (response: ResultResponse) -> Unit,  //接口回调结果
    ) {
        // Counting happens before the request is sent, so the counter advances even when the
        // report fails.
        val number = countAction(action)
        LogUtils.d("ReportAction", "action:$action   number:$number")
        //数据上报
        FlyHttp.get<String?>(url)
            .params("action", action)
            .params("number", number.toString())
            .params("network_placement_id", networkPlacementId)
            .params("ad_source_id", adSourceId)
            .params("placement_id", placementId)
            .retryCount(0)
            .setPrintEnable(isPrintEnable)
            .build()
            .execute(createStringCallback(this, false) {
                // As in uploadEquip, only successful responses reach onResult.
                onSuccess { result -> onResult(result) }
            })
    }

    /**
     * ext字段上传
     */
    fun reportWithExt(
        url: String, //上传地址
        action: String,
        ext: String,
        isPrintEnable: Boolean = false,  //是否打印日志，默认不打印
        onResult: (response: ResultResponse) -> Unit,  //接口回调结果
    ) {
        //数据上报
        FlyHttp.get<String?>(url)
            .params("action", action)
            .params("ext", ext)
            .retryCount(0)
            .setPrintEnable(isPrintEnable)
            .build()
            .execute(createStringCallback(this, false) {
                onSuccess { result -> onResult(result) }
            })
    }

    /**
     * 上传硬件设备信息
     *
     * @param url 上传地址
     * @param isPrintEnable 是否打印日志
     * @param onResult 请求成功回调
     */
    fun startUploadEquip(
        url: String,  //上传地址
        isPrintEnable: Boolean = false,  //是否打印日志，默认不打印
        onResult: (response: ResultResponse) -> Unit = {},  //接口回调结果
    ) {
        // Once an upload that carried an UP_ID has succeeded, this flag is false and every call
        // reports success without a request.
        if (!AppSettings.uploadEquipWithUpid) {
            onResult(ResultResponse(ResultResponse.SUCCESS_CODE))
            return
        }

        // A missing UP_ID value becomes an empty string, so the blank checks treat absent and
        // empty the same.
        val upId = SPUtils.getInstance("anythink_sdk").getString("UP_ID") ?: ""

        // Trace: on a first run with a blank UP_ID, newUploadEquip is true, so the upload goes
        // ahead. After that success, later calls with a blank UP_ID stop here until an UP_ID is
        // stored.
        if (!AppSettings.newUploadEquip && upId.isBlank()) {//upid为空且newUploadEquip为false时不进行上报
            onResult(ResultResponse(ResultResponse.SUCCESS_CODE))
            return
        }

        // The OAID arrives through a callback, so the upload starts only after getOaid delivers
        // it, and onResult fires later, not during this call.
        UMConfig.getOaid {
            uploadEquip(
                url = url,
                upId = upId,
                isPrintEnable = isPrintEnable,
                onResult = onResult,
                oaid = it
            )
        }
    }
}
