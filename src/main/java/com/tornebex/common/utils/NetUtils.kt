/*
 * Wraps two network queries: a one-page app-market search whose JSON result is scanned for an
 * entry with a given package name, and a mapping of the current connection type to a short label.
 * The search builds a GET request with FlyHttp, lets the caller adjust it, executes it through
 * stringCallback, and reports either the matching HwMarketData or null.
 */
package com.tornebex.common.utils

import com.tornebex.common.app.CommonConfig
import com.tornebex.common.data.bean.HwMarketData
import com.tornebex.common.data.bean.HwMarketResponse
import com.tornebex.common.ext.stringCallback
import com.blankj.utilcode.util.NetworkUtils
import com.welsalix.fly.http.FlyHttp
import com.welsalix.fly.http.request.base.BaseRequest
import com.welsalix.fly.integration.gson.GsonFactory
import com.google.gson.reflect.TypeToken
import java.net.URLEncoder

object NetUtils {

    /**
     * 查询 华为应用市场 的应用信息，通过应用名称搜索出来的结果中查找对应包名的应用
     * @param appName 应用名称
     * @param packageName 应用包名
     */
    fun getAppInfoByHwMarket(
        appName: String = CommonConfig.appName,
        packageName: String = CommonConfig.packageName,
        baseRequest: BaseRequest<*>.() -> Unit = {},
        isAsync: Boolean = false,
        callback: (HwMarketData?) -> Unit
    ) {
        // appName is URL-encoded in UTF-8 and placed after "searchApp|". One page of up to 25
        // results is requested, with no retries and a 60000 ms timeout. baseRequest is applied
        // after these settings, so it can override any of them.
        FlyHttp.get("https://web-drcn.hispace.dbankcloud.cn/uowap/index")
            .params("uri", "searchApp|${URLEncoder.encode(appName, "UTF-8")}")
            .params("method", "internal.getTabDetail")
            .params("serviceType", "20")
            .params("reqPageNum", "1")
            .params("maxResults", "25")
            .params("version", "10.0.0")
            .params("zone", "")
            .params("locale", "zh")
            .retryCount(0)
            .timeOut(60_000L)
            .apply(baseRequest)
            .build()
            .execute(
                stringCallback(this, isAsync) {
                    // Within this handler every path calls callback exactly once. A missing body
                    // or unparsable JSON gives null; otherwise the first entry whose packageName
                    // equals the requested one wins, searching layoutData in order and each
                    // dataList in order.
                    onResult = onResult@{ result ->
                        val responseText = result.response?.body
                        val marketResponse = if (responseText != null) {
                            try {
                                val type = object : TypeToken<HwMarketResponse>() {}.type
                                GsonFactory.getGson()
                                    .fromJson<HwMarketResponse>(responseText, type)
                            } catch (e: Exception) {
                                e.printStackTrace()
                                null
                            }
                        } else {
                            null
                        }
                        if (marketResponse == null) {
                            callback(null)
                        } else {
                            for (data in marketResponse.layoutData) {
                                for (marketData in data.dataList) {
                                    if (packageName == marketData.packageName) {
                                        callback(marketData)
                                        // The labelled return leaves the whole handler, so the
                                        // final callback(null) does not also run.
                                        return@onResult
                                    }
                                }
                            }
                            callback(null)
                        }
                    }
                }
            )
    }

    /**
     * 获取当前网络类型
     */
    fun getNetworkTypeName(): String = when (NetworkUtils.getNetworkType()) {
        NetworkUtils.NetworkType.NETWORK_ETHERNET -> "ETHERNET"
        NetworkUtils.NetworkType.NETWORK_WIFI -> "WIFI"
        NetworkUtils.NetworkType.NETWORK_5G -> "5G"
        NetworkUtils.NetworkType.NETWORK_4G -> "4G"
        NetworkUtils.NetworkType.NETWORK_3G -> "3G"
        NetworkUtils.NetworkType.NETWORK_2G -> "2G"
        // Any other value, including NETWORK_NO, falls to the else branch and yields "NETWORK_NO".
        NetworkUtils.NetworkType.NETWORK_UNKNOWN -> "UNKNOWN"
        else -> "NETWORK_NO"
    }
}
