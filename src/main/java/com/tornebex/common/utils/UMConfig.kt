/*
 * Wraps the Umeng analytics and social SDKs behind one object whose initialized flag, raised by
 * init, gates most other calls. init must run first, and configurePlatform then registers WeChat
 * credentials. The share methods (authorization, OAuth, release, state saving, activity results)
 * forward to UMShareAPI only once the flag is set. doOauthVerify builds an AuthCallbacks from a
 * DSL block and relays the listener's events to it. getOaid caches its result in AppSettings, and
 * the page start and end calls feed MobclickAgent.
 */
package com.tornebex.common.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import com.tornebex.common.app.CommonConfig
import com.tornebex.common.utils.umeng.UMPlatform
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.LogUtils
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.umeng.commonsdk.statistics.common.DeviceConfig
import com.umeng.socialize.PlatformConfig
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareConfig
import com.umeng.socialize.bean.SHARE_MEDIA
import org.json.JSONObject

/**
 * Description: 友盟
 */
object UMConfig {
    /**
     * Set only by init and never cleared; some guards read it directly and stay silent, others go
     * through isInitialized and log.
     */
    private var initialized = false

    /**
     * Besides returning the flag it logs a warning when false, so configurePlatform and
     * doOauthVerify leave a trace when called too early.
     */
    fun isInitialized(): Boolean {
        return if (initialized) {
            true
        } else {
            LogUtils.w("UMConfig", "Config is not init\uff0cu should call init first!")
            false
        }
    }

    /**
     * 初始化SDK
     */
    fun init(
        appKey: String,
        channel: String,
        pushSecret: String? = null,
        logEnabled: Boolean = false
    ) {
        initialized = true
        UMConfigure.setLogEnabled(logEnabled)
        UMConfigure.init(
            Utils.getApp(),
            appKey,
            channel,
            UMConfigure.DEVICE_TYPE_PHONE,
            pushSecret
        )
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
    }

    /**
     * 配置平台信息
     */
    fun configurePlatform(
        platform: UMPlatform = UMPlatform.WECHAT,
        appId: String,
        appSecret: String,
        provider: String = CommonConfig.packageName + ".utilcode.fileprovider"
    ) {
        // Platforms other than WECHAT and CIRCLE reach the empty branch, so their credentials are
        // accepted but not registered.
        if (!isInitialized()) return
        when (platform) {
            UMPlatform.WECHAT, UMPlatform.CIRCLE -> {
                PlatformConfig.setWeixin(appId, appSecret)
                // The provider defaults to the package name plus ".utilcode.fileprovider", e.g.
                // com.example.app.utilcode.fileprovider.
                PlatformConfig.setWXFileProvider(provider)
            }
            else -> {}
        }
    }

    /**
     * 检测某个应用是否安装
     */
    fun isAppInstalled(platform: UMPlatform = UMPlatform.WECHAT): Boolean {
        try {
            return AppUtils.isAppInstalled(platform.packageName)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * 是否已获得第三方授权
     */
    fun isAuthorized(activity: Activity, platform: UMPlatform = UMPlatform.WECHAT): Boolean {
        // Reads the field directly, so a call before init returns false without the warning.
        if (!initialized) return false
        return UMShareAPI.get(activity).isAuthorize(activity, platform.thirdParty)
    }

    /**
     * 拉取授权
     */
    fun doOauthVerify(
        activity: Activity,
        platform: UMPlatform = UMPlatform.WECHAT,
        clearAuth: Boolean = false,
        onAuthCallback: AuthCallbacks.() -> Unit = {}
    ) {
        if (!isInitialized()) return

        // A var so the listener can drop it after the first terminal event.
        var callbacks: AuthCallbacks? = AuthCallbacks().apply(onAuthCallback)

        // With clearAuth the stored grant is deleted, the calling thread pauses 200 ms, and the
        // share config is set to require authorization on user-info requests before
        // getPlatformInfo runs.
        if (clearAuth) {
            UMShareAPI.get(activity).deleteOauth(activity, platform.thirdParty, null)
            Thread.sleep(200)
            val config = UMShareConfig()
            config.isNeedAuthOnGetUserInfo(true)
            UMShareAPI.get(activity).setShareConfig(config)
        }

        // Handlers the caller set are invoked; unset ones are null and skipped by ?.invoke.
        UMShareAPI.get(activity).getPlatformInfo(
            activity,
            platform.thirdParty,
            object : UMAuthListener {
                override fun onStart(shareMedia: SHARE_MEDIA?) {
                    callbacks?.onStart?.invoke(shareMedia)
                }

                override fun onComplete(
                    shareMedia: SHARE_MEDIA?,
                    action: Int,
                    data: Map<String, String>?
                ) {
                    callbacks?.onComplete?.invoke(shareMedia, action, data)
                    // Nulling after complete, error or cancel lets at most one terminal callback
                    // reach the caller; onStart leaves it in place.
                    callbacks = null
                }

                override fun onError(shareMedia: SHARE_MEDIA?, action: Int, throwable: Throwable?) {
                    callbacks?.onError?.invoke(shareMedia, action, throwable)
                    callbacks = null
                }

                override fun onCancel(shareMedia: SHARE_MEDIA?, action: Int) {
                    callbacks?.onCancel?.invoke(shareMedia, action)
                    callbacks = null
                }
            }
        )
    }

    /**
     * 释放分享资源
     */
    fun release(context: Context) {
        if (!initialized) return
        UMShareAPI.get(context).release()
    }

    /**
     * 保存 Instance 的状态
     */
    fun onSaveInstanceState(context: Context, outState: Bundle) {
        if (initialized)
            UMShareAPI.get(context).onSaveInstanceState(outState)
    }

    /**
     * 获取设备基本信息
     */
    fun getDeviceInfoJson(): String {
        // Both slots start null; if the first lookup throws, both stay null, and the exception is
        // dropped.
        val array = arrayOfNulls<String>(2)
        try {
            array[0] = DeviceConfig.getDeviceIdForGeneral(Utils.getApp())
            // MAC地址
            array[1] = DeviceConfig.getMac(Utils.getApp())
        } catch (e: Exception) {
        }
        val json = JSONObject()
        // Android's JSONObject.put removes the key for a null value, so a throw on the first
        // lookup returns {}.
        json.put("device_id", array[0])
        json.put("mac", array[1])
        return json.toString()
    }

    // 获取OAID
    fun getOaid(block: (oaid: String) -> Unit) {
        // Only a non-blank cached value short-circuits; a stored "" means the SDK is asked again
        // next time.
        if (AppSettings.umOaid.isNotBlank()) {
            block(AppSettings.umOaid)
            return
        }
        // runCatching covers only a throw while starting the request; the result arrives in the
        // lambda, which stores it (null as "") and passes it on.
        runCatching {
            UMConfigure.getOaid(Utils.getApp()) { oaid ->
                AppSettings.umOaid = oaid ?: ""
                block(oaid ?: "")
            }
        }.onFailure {
            // block receives "" when starting the request throws.
            block("")
        }
    }

    /**
     * 在activity执行onActivityResult执行分享回调
     */
    fun onActivityResult(context: Context, requestCode: Int, resultCode: Int, data: Intent?) {
        if (initialized)
            // A no-op before init; otherwise hands the result to the share API.
            UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data)
    }

    /*------------事件统计------------*/

    fun onPageEnd(fragmentTag: String) {
        // A no-op before init, like onPageStart below.
        if (initialized)
            MobclickAgent.onPageEnd(fragmentTag)
    }

    fun onPageStart(fragmentTag: String) {
        if (initialized)
            MobclickAgent.onPageStart(fragmentTag)
    }

    /**
     * Receiver for doOauthVerify's DSL block: each function stores its lambda in the matching
     * property, and properties left unset stay null.
     */
    class AuthCallbacks {
        var onStart: ((SHARE_MEDIA?) -> Unit)? = null
        var onComplete: ((SHARE_MEDIA?, Int, Map<String, String>?) -> Unit)? = null
        var onError: ((SHARE_MEDIA?, Int, Throwable?) -> Unit)? = null
        var onCancel: ((SHARE_MEDIA?, Int) -> Unit)? = null

        fun onStart(onStart: (SHARE_MEDIA?) -> Unit) {
            this.onStart = onStart
        }

        fun onComplete(onComplete: (SHARE_MEDIA?, Int, Map<String, String>?) -> Unit) {
            this.onComplete = onComplete
        }

        fun onError(onError: (SHARE_MEDIA?, Int, Throwable?) -> Unit) {
            this.onError = onError
        }

        fun onCancel(onCancel: (SHARE_MEDIA?, Int) -> Unit) {
            this.onCancel = onCancel
        }
    }
}
