/*
 * Builds an ImmersionBar for an activity, fragment or dialog fragment: it applies default colors,
 * lets the caller's block change them, stores the result in the shared BarConfig.barParams and
 * only then applies it with init. Every call overwrites BarConfig.barParams, and the dialog
 * version reads that stored value to pick its icon colors. Calling the block before saving and
 * init means the caller's settings reach both the stored params and the screen.
 */
package com.tornebex.common.ext

import app.statusbar.BarConfig
import com.tornebex.common.R
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.ktx.hasNavigationBar
import com.welsalix.fly.base.BaseFlyActivity
import com.welsalix.fly.base.BaseFlyFragment
import com.welsalix.fly.base.dialog.BaseFlyDialogFragment

fun BaseFlyActivity.immersionBarExt(block: ImmersionBar.() -> Unit = {}) {
    val immersionBar = ImmersionBar.with(this, false).apply {
        statusBarColor(R.color.transparent)
        statusBarDarkFont(false)
        // Navigation bar color and icons are set only on devices that report a navigation bar.
        if (hasNavigationBar) {
            navigationBarColor(R.color.white)
            navigationBarDarkIcon(true)
        }
    }
    // Runs after the defaults, so anything the caller sets replaces them.
    immersionBar.block()
    BarConfig.barParams = immersionBar.barParams
    immersionBar.init()
}

fun BaseFlyFragment.immersionBarExt(block: ImmersionBar.() -> Unit = {}) {
    val immersionBar = ImmersionBar.with(this, false).apply {
        statusBarColor(R.color.transparent)
        statusBarDarkFont(false)
        if (hasNavigationBar) {
            navigationBarColor(R.color.white)
            navigationBarDarkIcon(true)
        }
    }
    immersionBar.block()
    BarConfig.barParams = immersionBar.barParams
    immersionBar.init()
}

fun BaseFlyDialogFragment.immersionBarExt(block: ImmersionBar.() -> Unit = {}) {
    val immersionBar = ImmersionBar.with(this, false).apply {
        // Dialogs follow the icon colors of the last configured bar
        val lastParams = BarConfig.barParams
        statusBarColor(R.color.transparent)
        // lastParams was read before this call stores its own params, so it holds the bar
        // configured before this dialog; when none was stored, the font defaults to dark.
        statusBarDarkFont(lastParams?.statusBarDarkFont ?: true)
        if (hasNavigationBar) {
            navigationBarColor(R.color.transparent)
            navigationBarDarkIcon(lastParams?.navigationBarDarkIcon ?: true)
        }
    }
    immersionBar.block()
    BarConfig.barParams = immersionBar.barParams
    immersionBar.init()
}
