/*
 * Sets SDK configuration in initCore and, only in the main process, starts optional SDKs,
 * configures the HTTP client, records the first launch time of each day and registers for activity
 * lifecycle events. The SDK group runs only when AppSettings.isShowPrivacy() returns false, while
 * the later steps run regardless of it. Of the lifecycle callbacks, only onActivityCreated does
 * any work.
 */
package com.example.gemdungeon

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.text.TextUtils
import com.tornebex.common.app.CommonApp
import com.tornebex.common.utils.KeyValueStore
import com.example.gemdungeon.config.Configurator
import com.example.gemdungeon.ui.base.AppInitializer
import com.example.gemdungeon.utils.ActivityHelper
import com.example.gemdungeon.utils.AppSettings
import com.welsalix.fly.http.FlyHttp
import java.text.SimpleDateFormat
import java.util.Date

class MyApp : CommonApp(), Application.ActivityLifecycleCallbacks {

    override fun initOnCreate(isMainProcess: Boolean) {
        super.initOnCreate(isMainProcess)
        if (isMainProcess) {
            if (!AppSettings.isShowPrivacy()) {
                //初始化第三方
                AppInitializer.initOptionalSdk(this)
                AppInitializer.initAppLog(this)
                AppInitializer.initSecurityDevice(this)
                AppInitializer.initDownloader(this)
                AppInitializer.initDialogX(this)
            }

            // Everything from here on runs only in the main process, whatever the privacy setting.
            initHttp()
            recordStartDay()

            // Registered only in the main process, so activities in other processes keep the
            // system font scale and skip ActivityHelper.setup.
            registerActivityLifecycleCallbacks(this)
        }
    }

    override fun initCore() {
        //渠道取包名最后一段
        val channel = "com.game.xgsdjsone".substringAfterLast(".")
        // Each setter runs before markReady at the end of the chain. The WeChat id and secret are
        // set to empty strings.
        Configurator
            .getInstance()
            .setChannel(channel)
            .setUmAppKey("UM_APP_KEY_PLACEHOLDER")
            .setAliAppKey("APP_SECRET_PLACEHOLDER")
            .setRangersAppId("RANGERS_APP_ID_PLACEHOLDER")
            .setWxAppId("")
            .setWxSecret("")
            .markReady()
    }

    private fun initHttp() {
        // Each of the three timeouts is set to 10000, failed requests get 2 retries, and printing
        // is turned off.
        FlyHttp.getInstance()
            .setReadTimeOut(10000)
            .setWriteTimeOut(10000)
            .setConnectTimeout(10000)
            .setRetryCount(2)
            .setPrintEnable(false)
    }

    private fun recordStartDay() {
        //读取启动日期
        val day = KeyValueStore.getString("startAppDay", "1970-1-1")
        val dateFormat = SimpleDateFormat("yyyy-MM-dd")
        val today = dateFormat.format(Date())
        // Writes only when today's formatted date differs from the stored one. So startAppTime
        // holds the time of the first launch on each calendar day, and later launches that day
        // change nothing.
        if (!TextUtils.isEmpty(today) and !TextUtils.isEmpty(today) && !TextUtils.equals(
                today,
                day
            )
        ) {
            //记录日期和时间
            KeyValueStore.put("startAppDay", today)
            val dateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val nowTime = dateTimeFormat.format(Date())
            KeyValueStore.put("startAppTime", nowTime)
        }
    }


    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        //固定字体缩放为1
        val resources = activity.resources
        // The configuration is rewritten only when the scale differs from 1, so text in every
        // activity created after registration ignores the user's font size setting.
        if (resources != null && resources.configuration.fontScale != 1f) {
            val configuration = resources.configuration
            configuration.fontScale = 1f
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }

        ActivityHelper.setup(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, savedInstanceState: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

}
