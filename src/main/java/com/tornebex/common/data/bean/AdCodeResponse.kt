package com.tornebex.common.data.bean

/**
 * TP 广告位配置，由 AppSettings.tpAdConfig 存取；未配置的广告位为空字符串
 */
class AdCodeResponse(
    val splashAdCode: String = "",
    val insertAdCode: String = "",
    val rewardAdCode: String = "",
    val coinNativeAdCode: String = "",
    val otherNativeAdCode: String = "",
    val exitNativeAdCode: String = "",
    val tbCouponRewardAdCode: String = "",
)
