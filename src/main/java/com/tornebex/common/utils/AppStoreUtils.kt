package com.tornebex.common.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import com.tornebex.common.R
import com.tornebex.common.app.CommonConfig
import com.tornebex.common.ext.getFormattedString
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.LogUtils

const val BAIDU_APP_SEARCH_PKG = "com.baidu.appsearch"
const val TAG = "AppStoreUtils"
const val GOOGLE_PLAY_PKG = "com.android.vending"
const val HUAWEI_APP_MARKET_PKG = "com.huawei.appmarket"
const val VIVO_APP_STORE_PKG = "com.bbk.appstore"
const val XIAOMI_MARKET_PKG = "com.xiaomi.market"
const val OPPO_MARKET_PKG = "com.oppo.market"
const val TENCENT_YINGYONGBAO_PKG = "com.tencent.android.qqdownloader"
const val QIHOO_APPSTORE_PKG = "com.qihoo.appstore"
const val WANDOUJIA_PHOENIX_PKG = "com.wandoujia.phoenix2"

/**
 * Channel keys map to store packages. getMarketPackage reads it by key, and buildAppStoreIntent
 * checks its values to rank preinstalled stores.
 */
val marketPkgNameMap: Map<String, String> by lazy {
    mapOf(
        "huawei" to HUAWEI_APP_MARKET_PKG,
        "vivo" to VIVO_APP_STORE_PKG,
        "oppo" to OPPO_MARKET_PKG,
        "xiaomi" to XIAOMI_MARKET_PKG,
        "yingyongbao" to TENCENT_YINGYONGBAO_PKG,
        "360zhushou" to QIHOO_APPSTORE_PKG,
        "baiduzhushou" to BAIDU_APP_SEARCH_PKG,
        "ali" to WANDOUJIA_PHOENIX_PKG
    )
}


/** 手机是否包含华为市场 */
fun isHuaweiStore(pkgName: String = CommonConfig.packageName): Boolean {
    // This is true only if some handler of the market URI is the package mapped to the "huawei"
    // key.
    return isAppInMarket("huawei", pkgName)
}

/**
 * 构建应用商店 Intent
 */
fun buildAppStoreIntent(
    pkgName: String = CommonConfig.packageName,
    marketPkgName: String = "",
    isIncludeGoogle: Boolean = false
): Intent? {
    // A ROM-specific intent is returned only when some activity resolves it; otherwise control
    // falls through to the generic market URI. These builders receive pkgName before the blank
    // fallback below.
    if (RomUtils.isSamsung()) {
        val samsungStoreIntent = buildSamsungStoreIntent(pkgName)
        if (samsungStoreIntent != null) return samsungStoreIntent
    }
    if (RomUtils.isLeeco()) {
        val letvStoreIntent = buildLetvStoreIntent(pkgName)
        if (letvStoreIntent != null) return letvStoreIntent
    }
    // With a blank pkgName, as in jumpToAppStore's default, the page shown is
    // CommonConfig.packageName's.
    val packageName = pkgName.ifBlank { CommonConfig.packageName }
    val uri = Uri.parse("market://details?id=$packageName")
    val intent = Intent(Intent.ACTION_VIEW, uri)
    // NEW_TASK lets the intent start from a non-activity context.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    val marketActivities = queryMarketActivities(intent)
    // A null return sends jumpToAppStore down its failure path.
    if (marketActivities.isEmpty()) {
        LogUtils.w(TAG, "No app store!")
        return null
    }
    var systemPkg: String? = null
    var unknownPkg: String? = null
    val pkgList = mutableListOf<String>()
    for (info in marketActivities) {
        val resolvePkgName = info.activityInfo.packageName
        pkgList.add(resolvePkgName)
        // Every handler goes into pkgList, so an explicit request can target a user-installed
        // store. Only apps with FLAG_SYSTEM can become the default.
        if (!isSystemApp(resolvePkgName)) continue
        if (!isIncludeGoogle && resolvePkgName == GOOGLE_PLAY_PKG) continue
        // A preinstalled store listed in marketPkgNameMap outranks an unlisted one. Within each
        // kind the last in query order wins; for example, handlers [X unlisted, Y listed] give Y.
        if (marketPkgNameMap.containsValue(resolvePkgName)) {
            systemPkg = resolvePkgName
        } else {
            unknownPkg = resolvePkgName
        }
    }
    when {
        // An unlisted preinstalled store is used only when no listed one was found.
        systemPkg != null -> {}
        unknownPkg != null -> {
            systemPkg = unknownPkg
        }
    }
    when {
        // The rules are checked in order and the first match wins. If none matches, the intent has
        // no package and normal resolution decides, which may show a chooser.
        marketPkgName.isNotBlank() && pkgList.contains(marketPkgName) -> {
            intent.setPackage(marketPkgName)
        }

        isIncludeGoogle && pkgList.contains(GOOGLE_PLAY_PKG) -> {
            intent.setPackage(GOOGLE_PLAY_PKG)
        }

        !(systemPkg.isNullOrBlank()) -> {
            intent.setPackage(systemPkg)
        }
    }
    return intent
}

/**
 * 乐视手机构建乐视应用商店 Intent
 */
private fun buildLetvStoreIntent(packageName: String): Intent? {
    val letvUri = Intent()
    letvUri.setClassName(
        "com.letv.app.appstore",
        "com.letv.app.appstore.appmodule.details.DetailsActivity"
    )
    letvUri.action = "com.letv.app.appstore.appdetailactivity"
    letvUri.putExtra("packageName", packageName)
    letvUri.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    val marketActivities = queryMarketActivities(letvUri)
    // Like the other ROM-specific builder, this returns null when nothing resolves the intent.
    return if (marketActivities.isEmpty()) null else letvUri
}

fun getMarketPackage(channel: String): String {
    // An unknown channel yields a blank string, which buildAppStoreIntent treats as no preference
    // and which matches no handler in isAppInMarket.
    return marketPkgNameMap[channel] ?: ""
}

fun queryMarketActivities(intent: Intent): List<ResolveInfo> {
    // MATCH_DEFAULT_ONLY limits results to activities with CATEGORY_DEFAULT, the ones an implicit
    // startActivity can reach.
    return Utils.getApp().packageManager.queryIntentActivities(
        intent, PackageManager.MATCH_DEFAULT_ONLY
    )
}

/**
 * 三星手机构建三星应用商店 Intent
 */

private fun buildSamsungStoreIntent(packageName: String): Intent? {
    val samsungUri = Intent(Intent.ACTION_VIEW)
    samsungUri.setClassName(
        "com.sec.android.app.samsungapps", "com.sec.android.app.samsungapps.Main"
    )
    samsungUri.data =
        Uri.parse("http://www.samsungapps.com/appquery/appDetail.as?appId=$packageName")
    samsungUri.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    val marketActivities = queryMarketActivities(samsungUri)
    return if (marketActivities.isEmpty()) null else samsungUri
}

fun isSystemApp(marketPkgName: String): Boolean {
    var isSystem = false
    // Blank names and packages that are not installed both give false.
    if (!marketPkgName.isBlank()) {
        try {
            val info =
                Utils.getApp().packageManager.getApplicationInfo(marketPkgName, 0)
            isSystem = (info.flags and ApplicationInfo.FLAG_SYSTEM) != 0
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
    }
    return isSystem
}

/**
 * 是否在对应市场
 *
 * @param channel 渠道
 * @return true 支持
 */
fun isAppInMarket(
    channel: String,
    pkgName: String = CommonConfig.packageName
): Boolean {
    val uri: Uri = Uri.parse("market://details?id=$pkgName")
    val intent = Intent(Intent.ACTION_VIEW, uri)
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

    val marketActivities = queryMarketActivities(intent)
    if (marketActivities.isEmpty()) {
        return false
    } else {
        // A blank channel counts any handler as a match; pkgName is used as given, without a blank
        // fallback.
        if (channel.isBlank()) {
            return true
        } else {
            val findTargetPkg =
                marketActivities.any { it.activityInfo.packageName == getMarketPackage(channel) }
            return findTargetPkg
        }
    }
}


/**
 * 跳转应用商店
 *
 * @param context 上下文
 * @param pkgName 待搜索的应用包名
 * @param marketPkgName 是否需要指定市场
 * @param isIncludeGoogle 是否需要google谷歌应用商店
 * @param onFailed 商店启动失败回调
 */
@SuppressLint("ResourceType")
fun jumpToAppStore(
    context: Context,
    pkgName: String = "",
    marketPkgName: String = "",
    isIncludeGoogle: Boolean = false,
    onFailed: () -> Boolean = { true }
) {
    val intent = buildAppStoreIntent(pkgName, marketPkgName, isIncludeGoogle)
    // onFailed runs only when no intent was built or the launch failed; it returns true to show
    // the toast and false to suppress it.
    if ((intent == null || !ActivityUtils.startActivity(intent)) && onFailed()) {
        ToastUtils.show(R.string.common_unable_open_app_market.getFormattedString(context))
    }
}

/**
 * 跳转到华为应用商店
 *
 * @param context 上下文
 * @param pkgName 需要搜索的应用包名
 * @param isIncludeGoogle 是否需要google谷歌应用商店
 * @param onFailed 商店启动失败回调
 */
fun jumpToHwAppStore(
    context: Context,
    pkgName: String = "",
    isIncludeGoogle: Boolean = false,
    onFailed: () -> Boolean = { true }
) {
    // If the mapped store does not handle the URI, selection falls through to GOOGLE_PLAY_PKG or a
    // preinstalled store.
    jumpToAppStore(
        context,
        pkgName,
        getMarketPackage("huawei"),
        isIncludeGoogle,
        onFailed
    )
}
