/*
 * Wraps one rewarded-video ad's load and show cycle around a RewardAdHolder and forwards SDK
 * callbacks to caller-supplied lambdas. initLoader must run first, because it creates the holder
 * whose load callbacks clear the loading flag. initListener builds the listener that showAd
 * attaches just before showing. showAd falls back to loadAd when no ready ad exists.
 * RewardListener logs events, reports shows, clicks and video errors to EventTracker, and reads
 * the shown ad's eCPM through its AdRewardUtils reference.
 */
package com.example.gemdungeon.gromore.reward

import android.app.Activity
import ad.init.AdConfig
import com.blankj.utilcode.util.LogUtils
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.GMAdEcpmInfo
import com.bytedance.msdk.api.reward.RewardItem
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback
import com.example.gemdungeon.utils.EventTracker

class AdRewardUtils {

    /**
     * Created by initLoader; while null, isAdReady returns false and loadAd and showAd return
     * without doing anything.
     */
    private var adHolder: RewardAdHolder? = null
    private var rewardListener: GMRewardedAdListener? = null
    /**
     * Set after a load request starts and cleared by each of the three load callbacks, so repeated
     * loadAd calls during a request are ignored.
     */
    private var loading = false

    /**
     * 加载广告
     */
    fun loadAd() {
        // No new request is issued while one is in flight or while a ready ad is already held.
        if (loading || adHolder?.getRewardAd()?.isReady == true) return

        // Without a holder (initLoader not run yet) nothing loads, so the flag stays clear.
        val holder = adHolder ?: return
        holder.load(adUnitId = AdConfig.getRewardId(), orientation = 1)
        loading = true
    }

    /**
     * 释放内存
     */
    fun release() {
        adHolder?.release()
        // Only the listener is dropped; adHolder and the loading flag keep their values.
        rewardListener = null
    }

    /**
     * 初始化监听器
     */
    fun initListener(
        showListener: () -> Unit = {},
        showFailListener: () -> Unit = {},
        clickListener: () -> Unit = {},
        closeListener: () -> Unit = {},
        completeListener: () -> Unit = {},
        errorListener: () -> Unit = {},
        verifyListener: (GMAdEcpmInfo) -> Unit = {},
        skipListener: () -> Unit = {},
    ) {
        // Replaces any earlier listener; it takes effect at the next showAd, since it is attached
        // only there, and passing this lets onRewardVerify reach adHolder.
        rewardListener = RewardListener(
            showListener = showListener,
            showFailListener = showFailListener,
            clickListener = clickListener,
            closeListener = closeListener,
            completeListener = completeListener,
            errorListener = errorListener,
            utils = this,
            verifyListener = verifyListener,
            skipListener = skipListener,
        )
    }

    /**
     * 初始化广告加载
     */
    fun initLoader(
        activity: Activity,
        loadFailCallback: () -> Unit = {},
        loadSuccessCallback: () -> Unit = {},
        loadCachedCallback: () -> Unit = {},
    ) {
        // All three callbacks clear loading, so after a failure or a completed load a later loadAd
        // can start a new request.
        adHolder = RewardAdHolder(activity, object : GMRewardedAdLoadCallback {
            override fun onRewardVideoLoadFail(error: AdError) {
                LogUtils.dTag("phh", "reward ad load fail; ${error.code}: ${error.message}")
                loading = false

                loadFailCallback.invoke()
            }

            override fun onRewardVideoAdLoad() {
                LogUtils.dTag("phh", "reward ad load success")
                loading = false

                loadSuccessCallback.invoke()
            }

            override fun onRewardVideoCached() {
                LogUtils.dTag("phh", "reward ad load cache success")
                loading = false

                loadCachedCallback.invoke()
            }
        })
    }

    /**
     * 广告是否就绪
     */
    fun isAdReady(): Boolean {
        return adHolder?.getRewardAd()?.isReady == true
    }

    /**
     * 展示广告
     */
    fun showAd(activity: Activity) {
        val rewardAd = adHolder?.getRewardAd()

        if (rewardAd?.isReady == true) {
            // If initListener never ran, rewardListener is null here and the ad shows without
            // forwarded events.
            rewardAd.setRewardAdListener(rewardListener)
            rewardAd.showRewardAd(activity)
        } else {
            // The caller gets no signal that nothing was shown, so showAd must be called again,
            // for example from loadSuccessCallback.
            loadAd()
        }
    }

    class RewardListener(
        private val showListener: () -> Unit,
        private val showFailListener: () -> Unit,
        private val clickListener: () -> Unit,
        private val closeListener: () -> Unit,
        private val completeListener: () -> Unit,
        private val errorListener: () -> Unit,
        private val utils: AdRewardUtils,
        private val verifyListener: (GMAdEcpmInfo) -> Unit,
        private val skipListener: () -> Unit,
    ) : GMRewardedAdListener {

        override fun onRewardClick() {
            LogUtils.dTag("phh", "reward ad click")
            EventTracker.reportAdClick(REWARD_AD_TYPE)

            clickListener.invoke()
        }

        override fun onRewardVerify(rewardItem: RewardItem) {
            // The listener holds no ad itself, so it reads the current ad through the outer
            // instance; verifyListener fires only when showEcpm is non-null.
            if (utils.adHolder != null && utils.adHolder?.getRewardAd() != null) {
                val showEcpm = utils.adHolder?.getRewardAd()?.showEcpm
                LogUtils.dTag("phh", "reward ad verify: ${showEcpm?.adnName}, preEcpm: ${showEcpm?.preEcpm}")

                if (showEcpm != null) {
                    verifyListener.invoke(showEcpm)
                }
            }
        }

        override fun onRewardedAdClosed() {
            LogUtils.dTag("phh", "reward ad close")

            closeListener.invoke()
        }

        override fun onRewardedAdShow() {
            LogUtils.dTag("phh", "reward ad show")
            EventTracker.reportAdShow(REWARD_AD_TYPE)

            showListener.invoke()
        }

        override fun onRewardedAdShowFail(error: AdError) {
            LogUtils.dTag("phh", "reward ad fail; ${error.code}: ${error.message}")

            showFailListener.invoke()
        }

        override fun onSkippedVideo() {
            LogUtils.dTag("phh", "reward ad skip")

            skipListener.invoke()
        }

        override fun onVideoComplete() {
            LogUtils.dTag("phh", "reward ad complete")

            completeListener.invoke()
        }

        override fun onVideoError() {
            LogUtils.dTag("phh", "reward ad error")
            // Only video errors report a result; show failures are logged and forwarded without a
            // tracker event.
            EventTracker.reportAdResult(REWARD_AD_TYPE, result = EventTracker.FAIL)

            errorListener.invoke()
        }
    }

    companion object {
        /**
         * Ad-type label passed to every EventTracker report made by RewardListener.
         */
        private const val REWARD_AD_TYPE = "AD_激励"
    }
}
