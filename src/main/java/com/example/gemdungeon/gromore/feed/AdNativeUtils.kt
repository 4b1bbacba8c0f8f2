/*
 * Keeps at most one native ad in process-wide state. loadNative releases the previous ad, requests
 * one 300 by 150 ad for the native slot and stores it when the load succeeds; showNative then
 * moves its view into a container, and release destroys both the ad and its loader. Calling
 * showNative before onLoaded has fired does nothing.
 */
package com.example.gemdungeon.gromore.feed

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import ad.init.AdConfig
import com.blankj.utilcode.util.LogUtils
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative

/**
 * 信息流（原生）广告：加载一条，加载完成后放入容器，弹窗关闭时释放
 */
object AdNativeUtils {

    private const val WIDTH_DP = 300
    private const val HEIGHT_DP = 150

    private var unifiedAd: GMUnifiedNativeAd? = null
    private var nativeAd: GMNativeAd? = null

    /**
     * Loads one native ad for AdConfig's native slot; onLoaded runs only when it loaded.
     */
    fun loadNative(activity: Activity, onLoaded: () -> Unit) {
        release()
        unifiedAd = GMUnifiedNativeAd(activity, AdConfig.getNativeId()).apply {
            loadAd(
                GMAdSlotNative.Builder().setImageAdSize(WIDTH_DP, HEIGHT_DP).setAdCount(1).build(),
                object : GMNativeAdLoadCallback {
                    override fun onAdLoaded(ads: List<GMNativeAd>) {
                        // An empty result returns before storing, so nativeAd stays null and
                        // onLoaded is not called.
                        nativeAd = ads.firstOrNull() ?: return
                        LogUtils.dTag("phh", "native ad load success")
                        onLoaded()
                    }

                    override fun onAdLoadedFail(adError: AdError) {
                        // A failed load only logs; the caller gets no signal.
                        LogUtils.dTag("phh", "native ad load fail; ${adError.code}: ${adError.message}")
                    }
                })
        }
    }

    /**
     * Puts the loaded ad's view into the container; without a loaded ad nothing happens.
     */
    fun showNative(container: FrameLayout) {
        val view = nativeAd?.expressView ?: return
        (view.parent as? ViewGroup)?.removeView(view)
        container.removeAllViews()
        container.addView(view)
    }

    fun release() {
        nativeAd?.destroy()
        nativeAd = null
        unifiedAd?.destroy()
        unifiedAd = null
    }
}
