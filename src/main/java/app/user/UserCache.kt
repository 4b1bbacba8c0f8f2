/*
 * Keeps the user's session in KeyValueStore under fixed keys, storing the profile and IP location
 * as objects and the token as a string. Login state depends only on the token. clearSession wipes
 * the profile and the token together and resets the log tag.
 */
package app.user

import app.log.api.AppLogFacade
import com.tornebex.common.utils.KeyValueStore
import com.blankj.utilcode.util.StringUtils
import com.example.gemdungeon.bean.IpLocationBean
import com.example.gemdungeon.info.UserInfo

/**
 * 用户相关缓存
 */
object UserCache {
    /** 用户ID */
    private const val KEY_USER_ID = "USER_ID"

    /** 用户Token */
    private const val KEY_USER_TOKEN = "USER_TOKEN"

    /** 用户信息 */
    private const val KEY_USER_INFO = "USER_INFO"

    /** 用户IP地域 */
    private const val KEY_USER_IPLOCATION = "USER_IPLOCATION"

    // region 获取缓存信息

    fun getUserInfo(): UserInfo? = KeyValueStore.getObject(KEY_USER_INFO, UserInfo::class.java)

    /** 是否登录 */
    fun isLoggedIn(): Boolean = !StringUtils.isEmpty(getToken())

    fun getIpLocation(): IpLocationBean? = KeyValueStore.getObject(KEY_USER_IPLOCATION, IpLocationBean::class.java)

    // endregion

    fun getToken(): String? = KeyValueStore.getString(KEY_USER_TOKEN, "")

    /**
     * A null argument stores a default-constructed bean rather than removing the entry.
     */
    fun setIpLocation(value: IpLocationBean?) {
        KeyValueStore.put(KEY_USER_IPLOCATION, value ?: IpLocationBean())
    }

    fun setUserInfo(value: UserInfo?) {
        KeyValueStore.put(KEY_USER_INFO, value ?: UserInfo())
    }

    /**
     * Unlike the object setters, this passes null through unchanged.
     */
    fun setToken(value: String?) {
        KeyValueStore.putString(KEY_USER_TOKEN, value)
    }

    /**
     * 清除用户信息与 Token，保留 [KEY_USER_ID]。
     */
    fun clearSession() {
        setUserInfo(null)
        setToken(null)
        AppLogFacade.setCustomTag(null)
    }
}
