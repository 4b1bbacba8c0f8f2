/*
 * Converts between px, dp and pt, where pt is a unit of a design draft ScreenAdapter.DESIGN_WIDTH
 * wide, scaled to the app screen width. Screen sizes are read once and cached.
 */
package com.tornebex.common.ext

import android.app.Activity
import android.content.Context
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.ktx.statusBarHeight
import com.tornebex.common.utils.ScreenAdapter
import kotlin.math.roundToInt

/**
 * The Int is widened to Float and converted through SizeUtils.px2dp.
 */
val Int.px2dp: Int
    get() = toFloat().px2dp

// 以 375 宽度的设计稿为基准换算
val Float.pt2px: Float
    get() = appScreenWidth.toFloat() / ScreenAdapter.DESIGN_WIDTH * this

/**
 * Cached on first access; later changes, such as rotation, are not picked up.
 */
val appScreenWidth by lazy { ScreenUtils.getAppScreenWidth() }

val appScreenHeight by lazy { ScreenUtils.getAppScreenHeight() }

/**
 * pt is first turned into px and then into dp, so the result depends on both screen width and
 * density.
 */
val Float.pt2dp: Int
    get() = SizeUtils.px2dp(pt2px)

val Int.pt2dp: Int
    get() = toFloat().pt2dp

/**
 * With a 1080 px wide screen, 10 becomes 1080 / 375 * 10 = 28.8, rounded to 29 px.
 */
val Int.pt2px: Int
    get() = toFloat().pt2px.roundToInt()

val Float.px2dp: Int
    get() = SizeUtils.px2dp(this)

/**
 * screenWidth and screenHeight are the full display size, which can be larger than the app screen
 * size that pt scaling uses.
 */
val screenWidth by lazy { ScreenUtils.getScreenWidth() }

fun Context.getStatusBarHeight(): Int {
    // An Activity goes through the immersionbar ktx extension; any other Context asks ImmersionBar
    // directly.
    return if (this is Activity) {
        statusBarHeight
    } else {
        ImmersionBar.getStatusBarHeight(this)
    }
}

val screenHeight by lazy { ScreenUtils.getScreenHeight() }
