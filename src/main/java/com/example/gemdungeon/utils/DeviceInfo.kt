/*
 * Collects device facts as display strings: root indicators, an app list merged with daily usage
 * statistics, manufacturer, model, OS version, active network type and the ADB setting. Each
 * method works on its own, and the class keeps no state. getAppUseList is the only multi-step
 * path. It first builds one placeholder row per launcher activity. It then walks the usage entries
 * and overwrites the first row whose package name and label both match.
 */
package com.example.gemdungeon.utils

import android.app.usage.UsageStatsManager
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.ConnectivityManager
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.text.format.DateUtils
import com.tornebex.common.utils.KeyValueStore
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.TimeUtils
import com.example.gemdungeon.bean.AppUseBean
import usagestats.UsageStatsHelper
import java.io.File

class DeviceInfo {


    /**
     * 获取当前设备是否root
     */
    fun getRootStatus(): String {
        var isRooted = false
        val buildTags: String? = Build.TAGS
        // The build-tags check alone is enough to report the device as rooted, even if no su file
        // below exists.
        if (buildTags != null && buildTags.contains("test-keys")) {
            isRooted = true
        }
        val suPaths = listOf(
            "/system/app/Superuser.apk",
            "/sbin/su",
            "/system/bin/su",
            "/system/xbin/su",
            "/data/local/xbin/su",
            "/data/local/bin/su",
            "/data/local/su"
        )
        // The loop does not stop early, so every path is checked. Any one existing path marks the
        // device as rooted.
        for (item in suPaths) {
            if (File(item).exists()) {
                isRooted = true
            }
        }
        return if (isRooted) "已ROOT" else "未ROOT"
    }

    /**
     * 获取当前设备app应用列表
     */
    fun getAppUseList(context: Context): List<AppUseBean> {
        val packageManager = context.packageManager
        val appList = ArrayList<AppUseBean>()
        val intent =
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        // On API 23 and above the query passes MATCH_ALL; older versions pass no flags.
        val infoList: List<ResolveInfo> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            packageManager.queryIntentActivities(
                intent,
                PackageManager.MATCH_ALL
            )
        } else {
            packageManager.queryIntentActivities(
                intent,
                0
            )
        }

        // An app with several launcher activities gets several rows. Only the first matching row
        // is later filled in, because of the break below.
        for (info in infoList) {
            val name = info.loadLabel(packageManager).toString()
            val packageName = info.activityInfo.applicationInfo.packageName
            // Placeholder row: use count 0, time "0", and empty start and last-seen fields. Rows
            // with no matching usage entry keep these values.
            val bean = AppUseBean(name, 0, "0", packageName, "", "")
            appList.add(bean)
        }
        // The daily interval type is set on the helper before usageEntries is read.
        val helper = UsageStatsHelper.getInstance(context)
        helper.intervalType = UsageStatsManager.INTERVAL_DAILY
        val entries = helper.usageEntries
        for (entry in entries) {
            // 应用名称
            try {
                // getApplicationInfo throws for a package that is not installed. The catch below
                // then skips that entry, and its row keeps the placeholder values.
                val appLabel =
                    packageManager.getApplicationLabel(
                        packageManager.getApplicationInfo(
                            entry.name,
                            PackageManager.GET_META_DATA
                        )
                    )
                val name = appLabel.toString()
                val usageStats = helper.getUsageStats(entry.name)
                val totalTimeInForeground = usageStats.totalTimeInForeground
                // 使用DateUtils格式化时间
                val timeString = DateUtils.formatElapsedTime(totalTimeInForeground / 1000)

                // 应用启动次数
                val useCount = entry.count
                // 应用包名
                val packageName = entry.name

                for (k in appList.indices) {
                    // `and` is the non-short-circuit Boolean infix, so both the package name and
                    // the label must match for a row to be replaced.
                    if (TextUtils.equals(appList[k].packageName, packageName) and TextUtils.equals(
                            appList[k].appName,
                            name
                        )
                    ) {
                        // Only the row whose package equals this app's package name
                        // gets the stored start time and the last-used time; every other row keeps
                        // both empty.
                        if (TextUtils.equals(
                                appList[k].packageName,
                                AppUtils.getAppInfo()?.packageName
                            )
                        ) {
                            val appStartTime = KeyValueStore.get("startAppTime")
                            val lastSeenTime =
                                TimeUtils.millis2String(entry.lastSeen, "yyyy-MM-dd HH:mm:ss")
                            appList[k] =
                                AppUseBean(name, useCount, timeString, packageName, "$appStartTime", lastSeenTime)
                        } else {
                            appList[k] =
                                AppUseBean(name, useCount, timeString, packageName, "", "")
                        }
                        // Stops after the first matching row, so duplicate rows for the same
                        // package stay as placeholders.
                        break
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return appList
    }

    /**
     * 获取厂商
     */
    fun getManufacturer(): String {
        return Build.MANUFACTURER ?: ""
    }

    /**
     * 获取手机型号详情
     */
    fun getModel(): String {
        // After trimming, the regex removes every whitespace run inside the model name; for
        // example, "Pixel 7 Pro" becomes "Pixel7Pro".
        return Build.MODEL?.trim()?.replace("\\s*".toRegex(), "") ?: ""
    }

    /**
     * 获取安卓版本
     */

    fun getOsVersion(): String {
        return Build.VERSION.RELEASE ?: ""
    }

    /**
     * 判断当前网络状态
     */
    fun getNetworkType(context: Context): String {
        val networkType: String
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = cm.activeNetworkInfo
        // A null active network, or any type other than WIFI or MOBILE (such as Ethernet), falls
        // through to the no-connection label.
        if (activeNetworkInfo != null && activeNetworkInfo.type == ConnectivityManager.TYPE_WIFI) {
            networkType = "WIFI"
        } else if (activeNetworkInfo != null && activeNetworkInfo.type == ConnectivityManager.TYPE_MOBILE) {
            networkType = "数据流量"
        } else {
            networkType = "没有网络连接"
        }
        return networkType
    }


    /**
     * 查询当前的adb状态，是否开启
     */
    fun getAdbStatus(contentResolver: ContentResolver): String {
        // When the setting is missing, the default 0 is returned, so the result reads as disabled.
        val adbStatus = Settings.Secure.getInt(
            contentResolver,
            Settings.Secure.ADB_ENABLED,  // 0=关闭调试模式  1=打开调试模式
            0
        )
        // Any positive value counts as enabled.
        return if (adbStatus > 0) "是" else "否"
    }

}
