/*
 * Timeout, preload flag, callback and listener are fixed at construction and reused by every load,
 * each of which makes a new splash ad for the given unit. getSplashAd returns null before the
 * first load and after destroy.
 */
package com.example.gemdungeon.gromore.splash

import android.app.Activity
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash

/**
 * Holds the splash ad of the latest load; nothing loads until [load] is called.
 */
class SplashAdLoader(
    private val activity: Activity,
    private val timeout: Int,
    private val preload: Boolean,
    private val loadCallback: GMSplashAdLoadCallback,
    private val listener: GMSplashAdListener?
) {

    private var splashAd: GMSplashAd? = null

    fun getSplashAd(): GMSplashAd? = splashAd

    fun load(adUnitId: String?) {
        splashAd = GMSplashAd(activity, adUnitId).apply {
            // The listener is attached before loading starts.
            setAdSplashListener(listener)
            loadAd(GMAdSlotSplash.Builder().setTimeOut(timeout).setSplashPreLoad(preload).build(), loadCallback)
        }
    }

    fun destroy() {
        splashAd?.destroy()
        splashAd = null
    }
}
