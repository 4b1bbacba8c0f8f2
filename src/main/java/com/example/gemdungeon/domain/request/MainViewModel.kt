package com.example.gemdungeon.domain.request

import ad.init.AdConfig
import androidx.lifecycle.MutableLiveData
import com.tornebex.common.base.CommonViewModel
import com.tornebex.common.ext.stringCallback
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.example.gemdungeon.info.GameInfo
import com.example.gemdungeon.utils.repository.DataRepository
import com.welsalix.fly.integration.gson.GsonFactory
import com.google.gson.reflect.TypeToken

/**
 * 首页ViewModel
 */
class MainViewModel : CommonViewModel() {

    @get:JvmName("gameInfoLiveDataLazy") private val gameInfoLiveData by lazy { MutableLiveData<GameInfo>() }

    fun getGameInfoLiveData(): MutableLiveData<GameInfo> = gameInfoLiveData

    /**
     * Data that is null, fails to parse, or comes with a failed result sets nothing. In those
     * cases gameInfoLiveData and AdConfig keep their previous values.
     */
    fun requestGameInfo() {
        showLoading()
        // Throws NullPointerException before the request starts if either call yields null.
        DataRepository.getInstance().getGame(AppUtils.getAppInfo()?.packageName!!, stringCallback {
            onResult { result ->
                if (result.isSuccess) {
                    var gameInfo: GameInfo? = null
                    val dataJson = result.data
                    if (dataJson != null) {
                        try {
                            // The anonymous subclass keeps GameInfo as its superclass type
                            // argument, which erasure would otherwise drop.
                            val type = object : TypeToken<GameInfo>() {}.getType()
                            gameInfo = GsonFactory.getSingletonGson().fromJson<GameInfo?>(dataJson, type)
                        } catch (ignore: Exception) {
                            ignore.printStackTrace()
                        }
                    }
                    if (gameInfo !== null) {
                        // LiveData.setValue must be called on the main thread.
                        gameInfoLiveData.setValue(gameInfo!!)
                        handleGm(gameInfo)
                    }
                }
            }
        })
    }

    /**
     * Each flag is true only when the field equals 1; 0, 2 or any other value turns it off. Codes
     * are trimmed, so " 12345 " is stored as "12345".
     */
    private fun handleGm(gameInfo: GameInfo) {
        // 广告
        AdConfig.setAdEnabled(gameInfo.ad_status == 1)
        AdConfig.setGameId(gameInfo.game_ad_app_id.trim())
        AdConfig.setGameKey(gameInfo.game_app_name.trim())
        // 激励广告
        AdConfig.setRewardEnabled(gameInfo.ad_incentive_video_status == 1)
        AdConfig.setRewardId(gameInfo.ad_incentive_video_code_id.trim())
        // 开屏广告
        AdConfig.setSplashEnabled(gameInfo.ad_open_screen_video_status == 1)
        AdConfig.setSplashId(gameInfo.ad_open_screen_video_code_id.trim())
        // 插屏
        AdConfig.setInsertEnabled(gameInfo.ad_plaque_status == 1)
        AdConfig.setInsertId(gameInfo.ad_plaque_code_id.trim())
        // banner
        AdConfig.setBannerEnabled(gameInfo.ad_banner_status == 1)
        AdConfig.setBannerId(gameInfo.ad_banner_code_id.trim())
        // 全屏视频
        AdConfig.setNativeEnabled(gameInfo.ad_full_screen_video_status == 1)
        AdConfig.setNativeId(gameInfo.ad_full_screen_video_code_id.trim())
        LogUtils.dTag(
                "phh",
                "gmStatus = " + AdConfig.isAdEnabled(),
                "gmAppId = " + AdConfig.getGameId(),
                "gmAppName = " + AdConfig.getGameKey(),
                "rewardStatus = " + AdConfig.isRewardEnabled(),
                "rewardCode = " + AdConfig.getRewardId(),
                "splashStatus = " + AdConfig.isSplashEnabled(),
                "splashCode = " + AdConfig.getSplashId(),
                "insertStatus = " + AdConfig.isInsertEnabled(),
                "insertCode = " + AdConfig.getInsertId(),
                "bannerStatus = " + AdConfig.isBannerEnabled(),
                "bannerCode = " + AdConfig.getBannerId(),
                "nativeStatus = " + AdConfig.isNativeAdEnabled(),
                "nativeCode = " + AdConfig.getNativeId()
        )
    }
}
