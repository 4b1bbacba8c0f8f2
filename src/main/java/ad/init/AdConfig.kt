/*
 * Stores ad-network settings in KeyValueStore: an app id and key, one placement id per ad format,
 * a master on/off flag and one on/off flag per format. Setters write raw values. Each isXEnabled
 * check combines three stored values when it is read, so no call order is needed. A format reports
 * enabled only once its id, its own flag and the master flag have all been stored.
 */
package ad.init

import com.tornebex.common.utils.KeyValueStore
import com.blankj.utilcode.util.StringUtils

object AdConfig {

    private const val API_KEY = "GM_KEY"
    private const val ID_KEY = "GM_ID"
    private const val REWARD_ID_KEY = "GM_REWARD_ID"
    private const val INSERT_ID_KEY = "GM_INSERT_ID"
    private const val NATIVE_ID_KEY = "GM_NATIVE_ID"
    private const val SPLASH_ID_KEY = "GM_SPLASH_ID"
    private const val BANNER_ID_KEY = "GM_BANNER_ID"

    private const val AD_STATUS_KEY = "GM_AD_STATUS"
    private const val REWARD_STATUS_KEY = "GM_REWARD_STATUS"
    private const val INSERT_STATUS_KEY = "GM_INSERT_STATUS"
    private const val NATIVE_STATUS_KEY = "GM_NATIVE_STATUS"
    private const val SPLASH_STATUS_KEY = "GM_SPLASH_STATUS"
    private const val BANNER_STATUS_KEY = "GM_BANNER_STATUS"

    /**
     * Unlike the other getters, a missing game id falls back to a fixed default string rather than
     * whatever KeyValueStore returns for an absent key.
     */
    fun getGameId(): String? = KeyValueStore.getString(ID_KEY, "0000000")
    fun setGameId(id: String?) = KeyValueStore.putString(ID_KEY, id)

    fun getGameKey(): String? = KeyValueStore.getString(API_KEY)
    fun setGameKey(key: String?) = KeyValueStore.putString(API_KEY, key)

    fun getRewardId(): String? = KeyValueStore.getString(REWARD_ID_KEY)
    fun setRewardId(id: String?) = KeyValueStore.putString(REWARD_ID_KEY, id)

    fun getNativeId(): String? = KeyValueStore.getString(NATIVE_ID_KEY)
    fun setNativeId(id: String?) = KeyValueStore.putString(NATIVE_ID_KEY, id)

    fun getInsertId(): String? = KeyValueStore.getString(INSERT_ID_KEY)
    fun setInsertId(id: String?) = KeyValueStore.putString(INSERT_ID_KEY, id)

    fun getSplashId(): String? = KeyValueStore.getString(SPLASH_ID_KEY)
    fun setSplashId(id: String?) = KeyValueStore.putString(SPLASH_ID_KEY, id)

    fun getBannerId(): String? = KeyValueStore.getString(BANNER_ID_KEY)
    fun setBannerId(id: String?) = KeyValueStore.putString(BANNER_ID_KEY, id)

    /**
     * Master switch; it defaults to false, so on a fresh install every format check below reports
     * disabled until true is stored here.
     */
    fun isAdEnabled(): Boolean = KeyValueStore.getBoolean(AD_STATUS_KEY, false)
    fun setAdEnabled(flag: Boolean) = KeyValueStore.putBoolean(AD_STATUS_KEY, flag)

    /**
     * True only when the master flag is on, a non-empty reward id is stored, and the reward flag
     * is on. For example, master true, id "" and flag true gives false, because
     * StringUtils.isEmpty treats the empty id as missing. Evaluation stops at the first false
     * term, so the id and flag are not read when the master flag is off.
     */
    fun isRewardEnabled(): Boolean =
        isAdEnabled() &&
                !StringUtils.isEmpty(getRewardId()) &&
                KeyValueStore.getBoolean(REWARD_STATUS_KEY, false)

    /**
     * Writes only the per-format flag; isRewardEnabled still depends on the master flag and the
     * stored id.
     */
    fun setRewardEnabled(flag: Boolean) = KeyValueStore.putBoolean(REWARD_STATUS_KEY, flag)

    /**
     * Same three-part rule as isRewardEnabled, checked against the insert id and insert flag.
     */
    fun isInsertEnabled(): Boolean =
        isAdEnabled() &&
                !StringUtils.isEmpty(getInsertId()) &&
                KeyValueStore.getBoolean(INSERT_STATUS_KEY, false)

    fun setInsertEnabled(flag: Boolean) = KeyValueStore.putBoolean(INSERT_STATUS_KEY, flag)

    fun isNativeAdEnabled(): Boolean =
        isAdEnabled() &&
                !StringUtils.isEmpty(getNativeId()) &&
                KeyValueStore.getBoolean(NATIVE_STATUS_KEY, false)

    fun setNativeEnabled(flag: Boolean) = KeyValueStore.putBoolean(NATIVE_STATUS_KEY, flag)

    fun isSplashEnabled(): Boolean =
        isAdEnabled() &&
                !StringUtils.isEmpty(getSplashId()) &&
                KeyValueStore.getBoolean(SPLASH_STATUS_KEY, false)

    fun setSplashEnabled(flag: Boolean) = KeyValueStore.putBoolean(SPLASH_STATUS_KEY, flag)

    fun isBannerEnabled(): Boolean =
        isAdEnabled() &&
                !StringUtils.isEmpty(getBannerId()) &&
                KeyValueStore.getBoolean(BANNER_STATUS_KEY, false)

    fun setBannerEnabled(flag: Boolean) = KeyValueStore.putBoolean(BANNER_STATUS_KEY, flag)
}
