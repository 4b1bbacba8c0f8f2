/*
 * Wraps splash ad loading and display. initListener must run first and builds a
 * SplashEventListener, then initLoader creates a SplashAdLoader that gets that listener plus a
 * SplashLoadListener wrapping the caller's load callbacks. showAd displays the loader's ad when it
 * is ready and otherwise falls back to reloadAd, which loads using AdConfig's splash id. Each
 * display event is logged, reported to EventTracker under SPLASH_TAG and then forwarded to a
 * caller lambda. After destroy the listener is gone, so initListener must be called again before
 * another initLoader.
 */
package com.example.gemdungeon.gromore.splash

import android.app.Activity
import android.view.ViewGroup
import com.blankj.utilcode.util.LogUtils
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback
import com.example.gemdungeon.utils.EventTracker
import ad.init.AdConfig

/**
 * 注：该类对 SplashAdLoader / GMSplashAdListener 功能做了一层封装
 * 包括：
 * （1）开屏广告的加载
 * （2）广告显示、点击、跳过、关闭回调的处理及事件上报
 * 使用说明：
 * （1）创建该工具类对象 AdSplashUtils()
 * （2）initListener 设置广告事件监听
 * （3）initLoader 加载广告，showAd 显示广告
 * （4）activity 销毁时执行广告的销毁操作：destroy()
 * */
class AdSplashUtils {

    companion object {
        @Deprecated("自定义")
        const val SPLASH_TAG = "AD_\u5f00\u5c4f"
    }

    /**
     * Null until initLoader succeeds; every use goes through safe calls, so reloadAd and showAd do
     * nothing before then.
     */
    private var splashLoader: SplashAdLoader? = null

    /**
     * Set by initListener and cleared by destroy; initLoader refuses to build a loader while it is
     * null.
     */
    private var splashListener: GMSplashAdListener? = null

    /**
     * splashLoader keeps its reference after being destroyed; only splashListener is cleared.
     */
    fun destroy() {
        splashLoader?.destroy()
        splashListener = null
    }
    /**
     * 设置监听
     * */
    fun initListener(
        clickListener: () -> Unit = {},
        showListener: () -> Unit = {},
        showFailListener: () -> Unit = {},
        skipListener: () -> Unit = {},
        dismissListener: () -> Unit = {}
    ) {
        // Replaces any earlier listener, but a loader already built keeps the listener object it
        // was given.
        splashListener =
            SplashEventListener(
                clickListener,
                showListener,
                showFailListener,
                skipListener,
                dismissListener
            )
    }

    /**
     * 加载
     * */
    fun initLoader(
        activity: Activity,
        timeout: Int,
        failCallback: () -> Unit = {},
        successCallback: () -> Unit = {}
    ) {
        // Without a listener nothing is built, splashLoader keeps its previous value, and only a
        // log line reports it.
        if (splashListener == null) {
            LogUtils.eTag("phh", "先要初始化监听")
            return
        }
        // Each call replaces splashLoader; load results go to SplashLoadListener and display
        // events to the current splashListener.
        splashLoader = SplashAdLoader(
            activity,timeout,false, SplashLoadListener(
                failCallback,
                successCallback
            ), splashListener
        )
    }

    /**
     * 广告未就绪时重新加载
     * */
    fun reloadAd() {
        // `!= true` also treats a missing ad as not ready; if splashLoader is null the load call
        // is skipped by the safe call.
        if (splashLoader?.getSplashAd()?.isReady() != true) {
            splashLoader?.load(AdConfig.getSplashId())
        }
    }

    /**
     * 显示广告
     *
     * @param containerView 广告的容器
     * */
    fun showAd(containerView: ViewGroup) {
        // A null ad counts as not ready and triggers a reload; nothing is shown afterwards, so the
        // caller must call showAd again once loading succeeds.
        if (splashLoader?.getSplashAd()?.isReady() == true) {
            splashLoader?.getSplashAd()?.showAd(containerView)
        } else {
            reloadAd()
        }
    }


    /**
     * 广告事件监听器
     * */
    class SplashEventListener(
        private val clickListener: () -> Unit,
        private val showListener: () -> Unit,
        private val showFailListener: () -> Unit,
        private val skipListener: () -> Unit,
        private val dismissListener: () -> Unit
    ) : GMSplashAdListener {
        /**
         * 广告被点击
         */
        override fun onAdClicked() {
            LogUtils.dTag("phh", "splash ad click")
            EventTracker.reportAdClick(SPLASH_TAG)
            // The caller's lambda runs only after logging and reporting, so the report is already
            // sent when the lambda runs.
            clickListener.invoke()
        }

        /**
         * 广告关闭
         */
        override fun onAdDismiss() {
            LogUtils.dTag("phh", "splash ad show dismiss")
            // A dismissal is reported as a SUCCESS result, a skip as SKIP and a show failure as
            // FAIL.
            EventTracker.reportAdResult(
                SPLASH_TAG,
                result = EventTracker.SUCCESS
            )
            dismissListener.invoke()
        }

        /**
         * 广告展示
         */
        override fun onAdShow() {
            LogUtils.dTag("phh", "splash ad show")
            EventTracker.reportAdShow(SPLASH_TAG)
            showListener.invoke()
        }

        /**
         * 广告将要展示但展示失败时回调
         */
        override fun onAdShowFail(adError: AdError) {
            LogUtils.dTag(
                "phh",
                "splash ad show fail; ${adError.code}: ${adError.message}"
            )
            // extras holds one entry keyed by the error code as text, e.g. code 4001 gives key
            // "4001" mapped to the error message.
            EventTracker.reportAdResult(
                SPLASH_TAG,
                result = EventTracker.FAIL,
                extras = hashMapOf<String, Any>(adError.code.toString() to adError.message)
            )
            showFailListener.invoke()
        }

        /**
         * 广告被跳过
         */
        override fun onAdSkip() {
            LogUtils.dTag("phh", "splash ad show skip")
            EventTracker.reportAdResult(
                SPLASH_TAG,
                result = EventTracker.SKIP
            )
            skipListener.invoke()
        }
    }

    /**
     * 广告加载监听
     * */
    class SplashLoadListener(
        private val failCallback: () -> Unit,
        private val successCallback: () -> Unit
    ) : GMSplashAdLoadCallback {
        /**
         * 加载广告出错回调，包含错误码和错误信息
         */
        override fun onSplashAdLoadFail(adError: AdError) {
            LogUtils.dTag(
                "phh",
                "splash ad load fail; ${adError.code}: ${adError.message}"
            )
            // Load failures are only logged and forwarded, never reported to EventTracker.
            failCallback.invoke()
        }

        /**
         * 广告加载成功
         */
        override fun onSplashAdLoadSuccess() {
            LogUtils.dTag("phh", "splash ad load success")
            successCallback.invoke()
        }

        /**
         * 加载广告素材超时
         */
        @Deprecated("Deprecated")
        override fun onAdLoadTimeout() {
        }

    }


}
