/*
 * Wraps a banner ad loader so callers can load, show, pause, resume and destroy one banner and get
 * its events through plain lambdas. The expected order is initListener, then initLoader, then
 * requestAd or showAd with a container. The container given to showAd is remembered, so a later
 * load failure or ad close can empty it. Clicks, shows, closes and show failures are logged and
 * reported to EventTracker under one banner type string before the caller's lambda runs.
 */
package com.example.gemdungeon.gromore.banner

import ad.init.AdConfig
import android.app.Activity
import android.widget.FrameLayout
import com.blankj.utilcode.util.LogUtils
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback
import com.bytedance.msdk.api.v2.ad.banner.GMNativeToBannerListener
import com.example.gemdungeon.utils.EventTracker

class AdBannerUtils {

    companion object {

        @Deprecated("")
        const val AD_BANNER_TYPE = "AD_BANNER"
    }

    // banner 广告对象
    private var bannerLoader: BannerAdLoader? = null
    /**
     * initListener must set this before initLoader, because the loader receives this value once,
     * and a later initListener does not reach an existing loader.
     */
    private var adListener: GMBannerAdListener? = null
    /**
     * Only showAd sets this, so until the first showAd call, clearing the container does nothing.
     */
    private var adContainer: FrameLayout? = null

    private val nativeToBannerListener: GMNativeToBannerListener by lazy {
        GMNativeToBannerListener()
    }

    // 销毁 banner 对象
    fun destroy() {
        bannerLoader?.destroy()
        adListener = null
    }

    // 清除 banner 容器中的 view
    private fun clearContainer() {
        adContainer?.removeAllViews()
    }

    // 设置 banner 对象的监听
    fun initListener(
            openedListener: () -> Unit = {},
            leftApplicationListener: () -> Unit = {},
            closeListener: () -> Unit = {},
            clickListener: () -> Unit = {},
            showListener: () -> Unit = {},
            showFailListener: () -> Unit = {},
    ) {

        // The listener keeps this instance so that onAdClosed can empty the container showAd last
        // recorded.
        adListener = BannerAdListener(
            openedListener,
            leftApplicationListener,
            this,
            closeListener,
            clickListener,
            showListener,
            showFailListener
        )
    }

    // 创建 banner loader，传入加载回调、展示监听和原生转 banner 监听
    fun initLoader(
            activity: Activity,
            loadFailCallback: () -> Unit = {},
            loadSuccessCallback: () -> Unit = {}
    ) {

        bannerLoader = BannerAdLoader(
            activity,
            object : GMBannerAdLoadCallback {
                override fun onAdFailedToLoad(error: AdError) {
                    LogUtils.dTag("phh", "ad banner load fail; ${error.code}: ${error.message}")
                    // Empties the container showAd last recorded so no old banner view stays on
                    // screen, then hands control to the caller.
                    clearContainer()
                    loadFailCallback()
                }

                override fun onAdLoaded() {
                    LogUtils.dTag("phh", "ad banner load success")
                    // Success does not add the view anywhere, so the caller has to call showAd
                    // again to place the loaded banner.
                    loadSuccessCallback()
                }
            },
            adListener,
            nativeToBannerListener
        )
    }

    // 请求 banner 广告，已有可展示的广告时不再请求
    fun requestAd() {

        val ad = bannerLoader?.getBannerAd()
        // Skips loading when a ready banner already exists, so repeated calls do not replace it;
        // before initLoader the loader is null and the next line does nothing.
        if (bannerLoader != null && ad != null && ad.isReady) {
            return
        }
        bannerLoader?.loadAd(AdConfig.getBannerId())
    }

    // 暂停 banner 对象
    fun pauseAd() {
        bannerLoader?.pause()
    }

    // 恢复 banner 对象
    fun resumeAd() {
        bannerLoader?.resume()
    }

    // 展示 banner 广告
    fun showAd(adContainer: FrameLayout) {

        // Runs before the new container is stored, so the view is removed from the previous
        // container when the caller switches containers.
        clearContainer()
        this.adContainer = adContainer

        val ad = bannerLoader?.getBannerAd()
        if (ad != null && ad.isReady) {
            adContainer.addView(bannerLoader?.getBannerAd()?.bannerView)
        } else {
            // With no ready banner this only starts a load, and nothing is displayed until showAd
            // is called again after loadSuccessCallback.
            requestAd()
        }
    }

    class BannerAdListener(
            private val openedListener: () -> Unit,
            private val leftApplicationListener: () -> Unit,
            private val utils: AdBannerUtils,
            private val closeListener: () -> Unit,
            private val clickListener: () -> Unit,
            private val showListener: () -> Unit,
            private val showFailListener: () -> Unit,
    ) :
        GMBannerAdListener {

        override fun onAdClicked() {
            LogUtils.dTag("phh", "ad banner click")
            EventTracker.reportAdClick(AD_BANNER_TYPE)
            clickListener()
        }

        override fun onAdClosed() {
            LogUtils.dTag("phh", "ad banner closed")
            // A close is reported as a SUCCESS result, while onAdShowFail reports FAIL; these are
            // the only two result reports.
            EventTracker.reportAdResult(AD_BANNER_TYPE, result = EventTracker.SUCCESS)
            // The nested class can call the outer class's private clearContainer because Kotlin
            // lets nested classes reach private members of their enclosing class.
            utils.clearContainer()
            closeListener()
        }

        override fun onAdLeftApplication() {
            LogUtils.dTag("phh", "ad banner leftApplication")
            leftApplicationListener()
        }

        override fun onAdOpened() {
            LogUtils.dTag("phh", "ad banner opened")
            openedListener()
        }

        override fun onAdShow() {
            LogUtils.dTag("phh", "ad banner show")
            EventTracker.reportAdShow(AD_BANNER_TYPE)
            showListener()
        }

        override fun onAdShowFail(adError: AdError) {
            LogUtils.dTag("phh", "ad banner show fail; ${adError.code}: ${adError.message}")
            EventTracker.reportAdResult(AD_BANNER_TYPE, result = EventTracker.FAIL)
            showFailListener()
        }
    }
}
