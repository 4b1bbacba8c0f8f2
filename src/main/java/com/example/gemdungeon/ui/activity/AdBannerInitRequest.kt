/*
 * Banner initialisation action that asks the activity's adBanner to request an ad.
 */
package com.example.gemdungeon.ui.activity

/**
 * 广告Banner初始化请求
 */
class AdBannerInitRequest(private val activity: WheelActivity) : () -> Unit {

    /**
     * 执行请求广告
     */
    override fun invoke() {
        activity.adBanner.requestAd()
    }
}
