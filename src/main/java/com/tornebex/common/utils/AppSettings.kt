/*
 * Stores app settings and ad counters in KeyValueStore, each under a fixed string key declared as
 * a constant here. Each typed property reads and writes one key and falls back when the read gives
 * nothing: an empty string, a fresh AdCodeResponse, or true for the upload flags.
 * getDaysSinceFirstOpen writes the first-launch time on its first call and reads it afterwards.
 * The per-format ad counters are plain get/set pairs, so a caller that counts up reads the value,
 * adds to it and writes it back.
 */
package com.tornebex.common.utils

import com.tornebex.common.data.bean.AdCodeResponse
import com.blankj.utilcode.util.TimeUtils

/**
 * Description:App配置存储区，存放App配置信息，采用kv存储
 */
object AppSettings {
    // 0.设备标识码
    const val KEY_CAL_DEVICE_ID_KEY = "KEY_CAL_DEVICE_ID"
    const val LAST_VERSION_NAME_KEY = "LAST_VERSION_NAME"

    // 1.tp广告配置
    const val TP_AD_CONFIG_KEY = "TP_AD_CONFIG"

    // 2.静态表是否需要上传
    const val TMP_STATIC_UPLOAD_USER_KEY = "TMP_STATIC_UPLOAD_USER"

    // 3.OAID
    const val UM_OAID_KEY = "UM_OAID"

    // 4.是否上传新表单
    const val NEW_UPLOAD_EQUIP_KEY = "NEW_UPLOAD_EQUIP"

    // 5.是否上传新表单，是否带着upId
    const val UPLOAD_EQUIP_WITH_UPID_KEY = "UPLOAD_EQUIP_WITH_UPID"

    // 首次打开APP时间
    const val APP_FIRST_OPEN_KEY = "APP_FIRST_OPEN"

    // 插屏触发次数
    const val INSERT_REQUEST_COUNT_KEY = "INSERT_REQUEST_COUNT"

    // 插屏点击次数
    const val INSERT_CLICK_COUNT_KEY = "INSERT_CLICK_COUNT"

    // 插屏展示次数
    const val INSERT_SHOW_COUNT_KEY = "INSERT_SHOW_COUNT"

    // 横幅触发次数
    const val BANNER_REQUEST_COUNT_KEY = "BANNER_REQUEST_COUNT"

    // 横幅展示次数
    const val BANNER_SHOW_COUNT_KEY = "BANNER_SHOW_COUNT"

    // 横幅点击次数
    const val BANNER_CLICK_COUNT_KEY = "BANNER_CLICK_COUNT"

    // 原生触发次数
    const val NATIVE_REQUEST_COUNT_KEY = "NATIVE_REQUEST_COUNT"

    // 原生展示次数
    const val NATIVE_SHOW_COUNT_KEY = "NATIVE_SHOW_COUNT"

    // 原生点击次数
    const val NATIVE_CLICK_COUNT_KEY = "NATIVE_CLICK_COUNT"

    // 开屏触发次数
    const val SPLASH_REQUEST_COUNT_KEY = "SPLASH_REQUEST_COUNT"

    // 开屏展示次数
    const val SPLASH_SHOW_COUNT_KEY = "SPLASH_SHOW_COUNT"

    // 开屏点击次数
    const val SPLASH_CLICK_COUNT_KEY = "SPLASH_CLICK_COUNT"

    // 激励视频触发次数
    const val REWARD_REQUEST_COUNT_KEY = "REWARD_REQUEST_COUNT"

    // 激励视频展示次数
    const val REWARD_SHOW_COUNT_KEY = "REWARD_SHOW_COUNT"

    // 激励视频点击次数
    const val REWARD_CLICK_COUNT_KEY = "REWARD_CLICK_COUNT"

    /**
     * Nullable, unlike the other string settings. DeviceIdManager treats null or blank here as no
     * id yet, and then creates or syncs one.
     */
    var keyCalDeviceId: String?
        get() = KeyValueStore.getString(KEY_CAL_DEVICE_ID_KEY)
        set(value) {
            KeyValueStore.putString(KEY_CAL_DEVICE_ID_KEY, value)
        }

    /**
     * Gives an empty string instead of null when the store has no value, so callers can compare it
     * with a version name directly.
     */
    var lastVersionName: String
        get() = KeyValueStore.getString(LAST_VERSION_NAME_KEY) ?: ""
        set(value) {
            KeyValueStore.putString(LAST_VERSION_NAME_KEY, value)
        }

    /**
     * When the store returns null, a new default AdCodeResponse is returned. It is not written
     * back, so every such read builds a fresh instance.
     */
    var tpAdConfig: AdCodeResponse
        get() = KeyValueStore.getParcelable(TP_AD_CONFIG_KEY, AdCodeResponse::class.java)
            ?: AdCodeResponse()
        set(value) {
            KeyValueStore.putParcelable(TP_AD_CONFIG_KEY, value)
        }

    /**
     * Reads as true until false has been written under this key.
     */
    var tmpStaticUploadUser: Boolean
        get() = KeyValueStore.getBoolean(TMP_STATIC_UPLOAD_USER_KEY, true)
        set(value) {
            KeyValueStore.putBoolean(TMP_STATIC_UPLOAD_USER_KEY, value)
        }

    var umOaid: String
        get() = KeyValueStore.getString(UM_OAID_KEY) ?: ""
        set(value) {
            KeyValueStore.putString(UM_OAID_KEY, value)
        }

    /**
     * Uses the same true default as tmpStaticUploadUser.
     */
    var newUploadEquip: Boolean
        get() = KeyValueStore.getBoolean(NEW_UPLOAD_EQUIP_KEY, true)
        set(value) {
            KeyValueStore.putBoolean(NEW_UPLOAD_EQUIP_KEY, value)
        }

    /**
     * Uses the same true default, and is kept under its own key apart from newUploadEquip.
     */
    var uploadEquipWithUpid: Boolean
        get() = KeyValueStore.getBoolean(UPLOAD_EQUIP_WITH_UPID_KEY, true)
        set(value) {
            KeyValueStore.putBoolean(UPLOAD_EQUIP_WITH_UPID_KEY, value)
        }

    /**
     * Returns which day of use this is, counting the first-launch day as 1. The first call also
     * records the first-launch time.
     */
    fun getDaysSinceFirstOpen(): Int {
        // A stored value of 0 is taken to mean that no first-open time has been recorded yet.
        val firstOpenTime: Long = KeyValueStore.getLong(APP_FIRST_OPEN_KEY)
        if (firstOpenTime == 0L) {
            // Saves the current time as the first-open time, so later calls measure from this
            // moment and this call reports day 1.
            KeyValueStore.putLong(APP_FIRST_OPEN_KEY, System.currentTimeMillis())
            return 1
        } else {
            return runCatching {
                // Counts whole days elapsed: the gap from first open to now is divided by
                // 86,400,000 ms and truncated. For example, 30 hours gives 108,000,000 /
                // 86,400,000 = 1, so the method returns day 2.
                var diff = TimeUtils.getTimeSpan(
                    System.currentTimeMillis(),
                    firstOpenTime,
                    86400000 // 一天的毫秒数
                ).toInt()
                // A negative gap, as when the device clock is set earlier than the saved time, is
                // clamped so the result never drops below day 1.
                if (diff <= 0) {
                    diff = 0
                }

                // 加1表示是第几天
                diff + 1
            }.getOrElse {
                // Any exception in the calculation yields 0, a value the normal path never
                // returns.
                0
            }
        }
    }

    /**
     * Each setter overwrites the stored count and does no adding of its own.
     */
    fun getInsertRequestCount(): Int = KeyValueStore.getInt(INSERT_REQUEST_COUNT_KEY)

    fun setInsertRequestCount(value: Int) {
        KeyValueStore.putInt(INSERT_REQUEST_COUNT_KEY, value)
    }

    fun getInsertShowCount(): Int = KeyValueStore.getInt(INSERT_SHOW_COUNT_KEY)

    fun setInsertShowCount(value: Int) {
        KeyValueStore.putInt(INSERT_SHOW_COUNT_KEY, value)
    }

    fun getInsertClickCount(): Int = KeyValueStore.getInt(INSERT_CLICK_COUNT_KEY)

    fun setInsertClickCount(value: Int) {
        KeyValueStore.putInt(INSERT_CLICK_COUNT_KEY, value)
    }

    fun getBannerRequestCount(): Int = KeyValueStore.getInt(BANNER_REQUEST_COUNT_KEY)

    fun setBannerRequestCount(value: Int) {
        KeyValueStore.putInt(BANNER_REQUEST_COUNT_KEY, value)
    }

    fun getBannerShowCount(): Int = KeyValueStore.getInt(BANNER_SHOW_COUNT_KEY)

    fun setBannerShowCount(value: Int) {
        KeyValueStore.putInt(BANNER_SHOW_COUNT_KEY, value)
    }

    fun getBannerClickCount(): Int = KeyValueStore.getInt(BANNER_CLICK_COUNT_KEY)

    fun setBannerClickCount(value: Int) {
        KeyValueStore.putInt(BANNER_CLICK_COUNT_KEY, value)
    }

    fun getNativeRequestCount(): Int = KeyValueStore.getInt(NATIVE_REQUEST_COUNT_KEY)

    fun setNativeRequestCount(value: Int) {
        KeyValueStore.putInt(NATIVE_REQUEST_COUNT_KEY, value)
    }

    fun getNativeShowCount(): Int = KeyValueStore.getInt(NATIVE_SHOW_COUNT_KEY)

    fun setNativeShowCount(value: Int) {
        KeyValueStore.putInt(NATIVE_SHOW_COUNT_KEY, value)
    }

    fun getNativeClickCount(): Int = KeyValueStore.getInt(NATIVE_CLICK_COUNT_KEY)

    fun setNativeClickCount(value: Int) {
        KeyValueStore.putInt(NATIVE_CLICK_COUNT_KEY, value)
    }

    fun getSplashRequestCount(): Int = KeyValueStore.getInt(SPLASH_REQUEST_COUNT_KEY)

    fun setSplashRequestCount(value: Int) {
        KeyValueStore.putInt(SPLASH_REQUEST_COUNT_KEY, value)
    }

    fun getSplashShowCount(): Int = KeyValueStore.getInt(SPLASH_SHOW_COUNT_KEY)

    fun setSplashShowCount(value: Int) {
        KeyValueStore.putInt(SPLASH_SHOW_COUNT_KEY, value)
    }

    fun getSplashClickCount(): Int = KeyValueStore.getInt(SPLASH_CLICK_COUNT_KEY)

    fun setSplashClickCount(value: Int) {
        KeyValueStore.putInt(SPLASH_CLICK_COUNT_KEY, value)
    }

    fun getRewardRequestCount(): Int = KeyValueStore.getInt(REWARD_REQUEST_COUNT_KEY)

    fun setRewardRequestCount(value: Int) {
        KeyValueStore.putInt(REWARD_REQUEST_COUNT_KEY, value)
    }

    fun getRewardShowCount(): Int = KeyValueStore.getInt(REWARD_SHOW_COUNT_KEY)

    fun setRewardShowCount(value: Int) {
        KeyValueStore.putInt(REWARD_SHOW_COUNT_KEY, value)
    }

    /**
     * Last of the per-format pairs. Every pair follows the same pattern of one key per counter, so
     * a new ad format needs its own constant plus a getter and a setter.
     */
    fun getRewardClickCount(): Int = KeyValueStore.getInt(REWARD_CLICK_COUNT_KEY)

    fun setRewardClickCount(value: Int) {
        KeyValueStore.putInt(REWARD_CLICK_COUNT_KEY, value)
    }
}
