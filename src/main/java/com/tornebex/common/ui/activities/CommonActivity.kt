/*
 * Base activity that maps result states to LoadSir pages or toasts, guards startup before the base
 * class initializes, and applies a shared status bar setup. beforeInit hands restored state to
 * handleRestoredState, which relaunches the app by default, finishes a repeated launcher instance,
 * and otherwise configures the status bar and returns true. Subclasses can override
 * isLauncherActivity, handleRestoredState and statusBarConfig, while the init hooks here are
 * empty. Every resource lookup passes through ScreenAdapter.
 */
package com.tornebex.common.ui.activities

import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import com.tornebex.common.R
import com.tornebex.common.base.ResultStateHandler
import com.tornebex.common.ext.CommonLoadSirCallback
import com.tornebex.common.ext.clearGlideCache
import com.tornebex.common.ui.loadsir.EmptyCallback
import com.tornebex.common.ui.loadsir.ErrorCallback
import com.tornebex.common.utils.ScreenAdapter
import com.tornebex.common.utils.ToastUtils
import com.blankj.utilcode.util.AppUtils
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.ktx.hasNavigationBar
import com.kingja.loadsir.core.LoadService
import com.welsalix.fly.base.BaseFlyActivity
import app.statusbar.BarConfig

abstract class CommonActivity : BaseFlyActivity(), ResultStateHandler {

    /**
     * Null until a subclass assigns a LoadSir service; until then the state methods other than
     * showError have no effect.
     */
    var loadService: LoadService<Any>? = null

    override fun showEmpty() {
        loadService?.apply {
            // The callback is registered again with a fresh CommonLoadSirCallback before each
            // show.
            setCallBack(EmptyCallback::class.java, CommonLoadSirCallback())
            showCallback(EmptyCallback::class.java)
        }
    }

    override fun showError(errMsg: String?) {
        ToastUtils.show(errMsg)
    }

    override fun showCancelled() {
        loadService?.showSuccess()
    }

    override fun showComplete() {
        loadService?.apply {
            setCallBack(EmptyCallback::class.java, CommonLoadSirCallback())
            showCallback(EmptyCallback::class.java)
        }
    }

    override fun showNoNetwork() {
        loadService?.apply {
            setCallBack(ErrorCallback::class.java, CommonLoadSirCallback())
            showCallback(ErrorCallback::class.java)
        }
    }

    override fun beforeInit(savedInstanceState: Bundle?): Boolean {
        if (savedInstanceState != null) {
            handleRestoredState()
            return false
        } else if (isLauncherActivity()) {
            // A launcher activity that is not the task root and was opened with MAIN plus LAUNCHER
            // is finished, and false is returned, skipping the Glide cache clear and the status
            // bar setup.
            if (!isTaskRoot) {
                val intent = intent
                if (intent != null && intent.hasCategory(Intent.CATEGORY_LAUNCHER)) {
                    if (Intent.ACTION_MAIN == intent.action) {
                        finish()
                        return false
                    }
                }
            }
            clearGlideCache()
        }

        statusBarConfig()
        return true
    }

    open fun isLauncherActivity(): Boolean {
        return false
    }

    /**
     * 配置状态栏
     */
    open fun statusBarConfig(block: ImmersionBar.() -> Unit = {}) {
        ImmersionBar.with(this, false)
            .apply {
                statusBarColor(R.color.transparent)
                statusBarDarkFont(false)
                if (hasNavigationBar) {
                    navigationBarColor(R.color.white)
                    navigationBarDarkIcon(true)
                }
                // The caller's block runs after the defaults, so it can override them, and the
                // resulting barParams are stored in BarConfig before init.
                block(this)
                BarConfig.barParams = barParams
            }
            .init()
    }

    override fun initParams(bundle: Bundle?) {

    }

    override fun initView(view: View?) {

    }

    override fun initEvent() {

    }

    override fun initData() {

    }

    override fun onDestroy() {
        super.onDestroy()
        System.gc()
        System.runFinalization()
    }

    open fun handleRestoredState() {
        AppUtils.relaunchApp(true)
    }

    override fun getResources(): Resources {
        return ScreenAdapter.adaptResources(super.getResources())
    }
}
