/*
 * Groups the third-party setup calls. Each starts a single SDK and none calls another, so callers
 * decide the order and timing.
 */
package com.example.gemdungeon.ui.base

import ad.init.AdSdkInitializer
import android.content.Context
import app.log.api.AppLogFacade
import app.log.api.AppParams
import com.blankj.utilcode.util.LogUtils
import com.example.gemdungeon.config.Config
import com.kongzue.dialogx.DialogX
import com.liulishuo.filedownloader.FileDownloader
import com.tornebex.common.utils.UMConfig
import net.security.device.api.SecurityDevice

/**
 * 第三方 SDK 的初始化。用户同意隐私政策之后才调用（MyApp 在之后的启动中，LaunchActivity 在同意时）。
 */
object AppInitializer {

    /** 聚合广告 SDK */
    fun initOptionalSdk(context: Context) {
        AdSdkInitializer.init(context)
    }

    /** 数据统计 AppLog */
    fun initAppLog(context: Context) {
        AppLogFacade.init(context, AppParams(Config.rangersAppId, Config.channel))
    }

    /** 设备风险识别 */
    fun initSecurityDevice(context: Context) {
        // The init result code is only logged; a failing code stops nothing else.
        SecurityDevice.getInstance().init(context, Config.aliAppKey) { code ->
            LogUtils.dTag("SecurityDevice", "init: $code")
        }
    }

    /** 文件下载 */
    fun initDownloader(context: Context) {
        // The application context is passed so the downloader holds no activity.
        FileDownloader.setup(context.applicationContext)
    }

    fun initDialogX(context: Context) {
        DialogX.init(context)
    }

    /** 友盟统计 */
    fun initUmeng(context: Context) {
        UMConfig.init(Config.umAppKey, Config.channel)
    }
}
