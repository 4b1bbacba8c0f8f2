/*
 * Each loadAd creates a new interstitial for the given unit and keeps it for getInterstitialAd;
 * loading is asynchronous and reported only to loadCallback. destroy releases the ad and clears
 * the reference.
 */
package com.example.gemdungeon.gromore.insert

import android.app.Activity
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull

/**
 * Holds the interstitial ad of the latest load, requested in the activity's current orientation.
 */
class InterstitialAdManager(
    private val activity: Activity,
    private val loadCallback: GMInterstitialFullAdLoadCallback
) {

    private var interstitialAd: GMInterstitialFullAd? = null

    fun getInterstitialAd(): GMInterstitialFullAd? = interstitialAd

    fun loadAd(adUnitId: String?) {
        interstitialAd = GMInterstitialFullAd(activity, adUnitId).apply {
            loadAd(
                GMAdSlotInterstitialFull.Builder()
                    .setOrientation(activity.resources.configuration.orientation)
                    .build(),
                loadCallback
            )
        }
    }

    fun destroy() {
        interstitialAd?.destroy()
        interstitialAd = null
    }
}
