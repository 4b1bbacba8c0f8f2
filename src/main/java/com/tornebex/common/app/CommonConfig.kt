/*
 * Supplies app, device, locale and ad-unit values for the rest of the app. Nearly every value is
 * computed on first access through a lazy delegate and then cached for the life of the process.
 * netInfo is the exception: its getter asks NetUtils on every read, so it follows network changes.
 * The ad codes all derive from tpAdConfig, which is read once from AppSettings, so later changes
 * there are not reflected.
 */
package com.tornebex.common.app

import android.os.Build
import com.tornebex.common.data.bean.AdCodeResponse
import com.tornebex.common.utils.AppSettings
import com.tornebex.common.utils.NetUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.LanguageUtils
import com.blankj.utilcode.util.RomUtils
import java.net.URLEncoder
import java.util.TimeZone

object CommonConfig {
    val versionName: String by lazy { AppUtils.getAppVersionName() }
    val versionCode: Int by lazy { AppUtils.getAppVersionCode() }
    val packageName: String by lazy { AppUtils.getAppPackageName() }
    val systemVersion: String by lazy { DeviceUtils.getSDKVersionName() }
    /**
     * The model is URL-encoded as UTF-8, so "Pixel 7" becomes "Pixel+7".
     */
    val deviceModel: String by lazy { URLEncoder.encode(DeviceUtils.getModel(), "UTF-8") }
    val netInfo: String get() = NetUtils.getNetworkTypeName()
    /**
     * Falls back to the encoded model, not the raw one, only when Build.DEVICE is null.
     */
    val deviceName: String by lazy { Build.DEVICE ?: deviceModel }
    val localLanguage: String by lazy { LanguageUtils.getSystemLanguage().language }
    val localCountry: String by lazy { LanguageUtils.getSystemLanguage().country }
    /**
     * Gives the short standard-time name even while daylight saving is in effect.
     */
    val timeZone: String by lazy { TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT) }
    val appName: String by lazy { AppUtils.getAppName() }
    val androidId: String by lazy { DeviceUtils.getAndroidID() }
    val imei: String by lazy { com.tornebex.common.utils.DeviceUtils.getDeviceId() }
    val macAddress: String by lazy { DeviceUtils.getMacAddress() }
    val romInfo: RomUtils.RomInfo by lazy { RomUtils.getRomInfo() }
    val isHuaWei: Boolean by lazy {
        // A "honor" ROM name counts as well as RomUtils.isHuawei().
        romInfo.name == "honor" || RomUtils.isHuawei()
    }

    /** 广告配置 **/
    val tpAdConfig: AdCodeResponse by lazy { AppSettings.tpAdConfig }

    /**
     * Trimming drops surrounding whitespace, so " abc " yields "abc"; each of these codes forces
     * tpAdConfig to load first.
     */
    val tpSplashAdCode: String by lazy { tpAdConfig.splashAdCode.trim() }
    val tpInsertAdCode: String by lazy { tpAdConfig.insertAdCode.trim() }
    val tpRewardAdCode: String by lazy { tpAdConfig.rewardAdCode.trim() }
    val tpCoinNativeAdCode: String by lazy { tpAdConfig.coinNativeAdCode.trim() }
    val tpOtherNativeAdCode: String by lazy { tpAdConfig.otherNativeAdCode.trim() }
    val tpExitNativeAdCode: String by lazy { tpAdConfig.exitNativeAdCode.trim() }
    val tpTbCouponRewardAdCode: String by lazy { tpAdConfig.tbCouponRewardAdCode.trim() }
}
