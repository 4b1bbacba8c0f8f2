/*
 * Each loadAd makes a new banner ad at a fixed 320 by 50 image size, attaches the listeners and
 * starts loading, with the outcome going to loadCallback. pause, resume and destroy act on the
 * banner of the latest loadAd and do nothing before the first one.
 */
package com.example.gemdungeon.gromore.banner

import android.app.Activity
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback
import com.bytedance.msdk.api.v2.ad.banner.GMNativeToBannerListener
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner

/**
 * Holds the banner of the latest load; each banner gets the listeners given here.
 */
class BannerAdLoader(
    private val activity: Activity,
    private val loadCallback: GMBannerAdLoadCallback,
    private val listener: GMBannerAdListener?,
    private val nativeToBannerListener: GMNativeToBannerListener
) {

    private var bannerAd: GMBannerAd? = null

    fun getBannerAd(): GMBannerAd? = bannerAd

    fun loadAd(adUnitId: String?) {
        bannerAd = GMBannerAd(activity, adUnitId).apply {
            setAdBannerListener(listener)
            setNativeToBannerListener(nativeToBannerListener)
            loadAd(GMAdSlotBanner.Builder().setImageAdSize(WIDTH_DP, HEIGHT_DP).build(), loadCallback)
        }
    }

    fun pause() {
        bannerAd?.onPause()
    }

    fun resume() {
        bannerAd?.onResume()
    }

    fun destroy() {
        bannerAd?.destroy()
        // After destroy, getBannerAd returns null and pause or resume do nothing until the next
        // loadAd.
        bannerAd = null
    }

    private companion object {
        const val WIDTH_DP = 320
        const val HEIGHT_DP = 50
    }
}
