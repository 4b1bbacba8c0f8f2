/*
 * Wraps one GroMore interstitial full-screen ad. initLoader creates an InterstitialAdManager whose
 * load results go to InterstitialLoadListener, and initListener builds the
 * InterstitialShowListener. showAd attaches that show listener to the loaded ad just before
 * displaying it. Every SDK callback logs under the "phh" tag, some report to EventTracker under
 * AD_PLACEMENT_KEY, and each then calls the caller's lambda. initLoader must run first, because
 * while adManager is null requestAdIfNeeded and showAd do nothing; initListener must run before
 * showAd, or the ad gets a null listener.
 */
package com.example.gemdungeon.gromore.insert

import android.app.Activity
import com.blankj.utilcode.util.LogUtils
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.reward.RewardItem
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback
import com.example.gemdungeon.utils.EventTracker
import ad.init.AdConfig

class AdInsertUtils {

    /**
     * Stays null until initLoader runs, and every method here reaches the ad only through it.
     */
    var adManager: InterstitialAdManager? = null
    /**
     * Read only inside showAd, so reassigning it later does not change the listener already handed
     * to a shown ad.
     */
    var adListener: GMInterstitialFullAdListener? = null


    /**
     * Calls destroy on the manager and drops the show listener, so a later showAd needs
     * initListener again to deliver callbacks.
     */
    fun releaseAd() {
        adManager?.destroy()
        adListener = null
    }

    /**
     * Returns false when there is no manager or no loaded ad; otherwise it returns the ad's own
     * isReady flag.
     */
    fun isAdReady(): Boolean {
        return adManager?.getInterstitialAd()?.let { ad ->
            ad.isReady
        } ?: false
    }

    // 初始化广告回调监听器
    fun initListener(
        showListener: () -> Unit = {},
        showFailListener: () -> Unit = {},
        clickListener: () -> Unit = {},
        closeListener: () -> Unit = {},
        completeListener: () -> Unit = {},
        errorListener: () -> Unit = {},
        skipListener: () -> Unit = {},
        openedListener: () -> Unit = {},
        leftApplicationListener: () -> Unit = {},
        rewardVerifyListener: () -> Unit = {},
    ) {
        // Every lambda defaults to a no-op, so callers pass only the events they need; a second
        // call replaces the earlier listener.
        adListener = InterstitialShowListener(
            showListener = showListener,
            showFailListener = showFailListener,
            clickListener = clickListener,
            closeListener = closeListener,
            completeListener = completeListener,
            errorListener = errorListener,
            skipListener = skipListener,
            openedListener = openedListener,
            leftApplicationListener = leftApplicationListener,
            rewardVerifyListener = rewardVerifyListener
        )
    }

    // 初始化广告加载器
    fun initLoader(
        activity: Activity,
        loadFailCallback: () -> Unit = {},
        loadSuccessCallback: () -> Unit = {},
        loadCacheCallback: () -> Unit = {},
    ) {
        // Each call builds a fresh manager, and its load failure, load and cache events go to the
        // three callbacks in that order.
        adManager = InterstitialAdManager(
            activity,
            InterstitialLoadListener(loadFailCallback, loadSuccessCallback, loadCacheCallback)
        )
    }

    fun requestAdIfNeeded() {
        // Set to true when there is no manager, no ad, or an ad that is not ready; for example, a
        // loaded ad with isReady false gives true and triggers a new load.
        var needRequestAd: Boolean
        adManager?.let {
            val ad = it.getInterstitialAd()
            needRequestAd = ad == null || !ad.isReady
        } ?: let {
            // With no manager the flag is true, but the safe call below then skips the load.
            needRequestAd = true
        }

        if (needRequestAd) {
            // The unit id is read from AdConfig on each request.
            adManager?.loadAd(AdConfig.getInsertId())
        }
    }
    /**
     * A ready ad is shown; otherwise a load is requested, so a missed show prefetches for the next
     * call, but the caller is not told that nothing was shown.
     */
    fun showAd(activity: Activity) {
        adManager?.getInterstitialAd()?.let { ad ->
            if (ad.isReady) {
                ad.setAdInterstitialFullListener(adListener)
                ad.showAd(activity)
            } else {
                requestAdIfNeeded()
            }
        } ?: requestAdIfNeeded()
    }

    /**
     * Video complete, error and skip report the SUCCESS, FAIL and SKIP results; show and click
     * report their own events; the remaining callbacks only log and forward.
     */
    class InterstitialShowListener(
        private val showListener: () -> Unit,
        private val showFailListener: () -> Unit,
        private val clickListener: () -> Unit,
        private val closeListener: () -> Unit,
        private val completeListener: () -> Unit,
        private val errorListener: () -> Unit,
        private val skipListener: () -> Unit,
        private val openedListener: () -> Unit,
        private val leftApplicationListener: () -> Unit,
        private val rewardVerifyListener: () -> Unit,
    ): GMInterstitialFullAdListener {
        override fun onInterstitialFullShow() {
            LogUtils.dTag("phh", "插屏广告show")
            EventTracker.reportAdShow(AD_PLACEMENT_KEY)
            showListener.invoke()
        }

        override fun onInterstitialFullShowFail(adError: AdError) {
            LogUtils.dTag("phh", "插屏广告 show fail; ${adError.code}: ${adError.message}")
            showFailListener.invoke()
        }

        override fun onInterstitialFullClick() {
            LogUtils.dTag("phh", "插屏广告 click")
            EventTracker.reportAdClick(AD_PLACEMENT_KEY)
            clickListener.invoke()
        }

        override fun onInterstitialFullClosed() {
            LogUtils.dTag("phh", "插屏广告 close")
            closeListener.invoke()
        }

        override fun onVideoComplete() {
            LogUtils.dTag("phh", "插屏广告播放完成")
            EventTracker.reportAdResult(AD_PLACEMENT_KEY, result = EventTracker.SUCCESS)
            completeListener.invoke()
        }

        override fun onVideoError() {
            LogUtils.dTag("phh", "插屏广告播放出错")
            EventTracker.reportAdResult(AD_PLACEMENT_KEY, result = EventTracker.FAIL)
            errorListener.invoke()
        }

        override fun onSkippedVideo() {
            LogUtils.dTag("phh", "插屏广告 skip")
            EventTracker.reportAdResult(AD_PLACEMENT_KEY, result = EventTracker.SKIP)
            skipListener.invoke()
        }

        override fun onAdOpened() {
            LogUtils.dTag("phh", "插屏广告 opened")
            openedListener.invoke()
        }

        override fun onAdLeftApplication() {
            LogUtils.dTag("phh", "插屏广告 leftApplication")
            leftApplicationListener.invoke()
        }

        /**
         * The reward item's custom data is only logged; the forwarded callback receives no
         * arguments.
         */
        override fun onRewardVerify(rewardItem: RewardItem) {
            LogUtils.dTag("phh", "插屏广告 rewardVerify: ${rewardItem.customData}")
            rewardVerifyListener.invoke()
        }
    }

    /**
     * Only logs and forwards load events, with no event tracking.
     */
    class InterstitialLoadListener(
        private val loadFailCallback: () -> Unit,
        private val loadSuccessCallback: () -> Unit,
        private val loadCacheCallback: () -> Unit
    ) : GMInterstitialFullAdLoadCallback {

        override fun onInterstitialFullLoadFail(error: AdError) {
            LogUtils.dTag("phh", "ad insert load fail; ${error.code}: ${error.message}")
            loadFailCallback.invoke()
        }

        override fun onInterstitialFullAdLoad() {
            LogUtils.dTag("phh", "ad insert load success")
            loadSuccessCallback.invoke()
        }

        override fun onInterstitialFullCached() {
            LogUtils.dTag("phh", "ad insert load cache success")
            loadCacheCallback.invoke()
        }
    }

    /**
     * Placement key shared by every EventTracker report in InterstitialShowListener.
     */
    companion object {
        @Deprecated("")
        const val AD_PLACEMENT_KEY = "AD_插屏"
    }
}
