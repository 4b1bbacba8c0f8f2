/*
 * A base fragment that gives BaseFlyFragment's setup hooks empty bodies and reports page start and
 * end to UMConfig on resume and pause. It also reapplies a transparent status bar on each resume
 * and maps ResultStateHandler states onto a LoadSir LoadService. A pending flag links onVisible,
 * onFragmentResume and onInvisible: onVisible marks work as pending and runs onInvisible at once
 * if the page is visible, and otherwise the next resume runs it. loadService stays null until a
 * subclass assigns it, and until then the LoadSir state methods do nothing.
 */
package com.tornebex.common.ui.fragments

import android.os.Bundle
import android.view.View
import androidx.annotation.CallSuper
import com.tornebex.common.R
import com.tornebex.common.base.ResultStateHandler
import com.tornebex.common.ext.CommonLoadSirCallback
import com.tornebex.common.ui.activities.CommonActivity
import com.tornebex.common.ui.loadsir.EmptyCallback
import com.tornebex.common.ui.loadsir.ErrorCallback
import com.tornebex.common.utils.UMConfig
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.ktx.hasNavigationBar
import com.kingja.loadsir.core.LoadService
import com.welsalix.fly.base.BaseFlyFragment
import app.statusbar.BarConfig

@Suppress("LeakingThis")
abstract class CommonFragment : BaseFlyFragment(), ResultStateHandler {
    /**
     * Computed once at construction by defaultPageName(). Subclasses may override it, and the same
     * value goes to both onPageStart and onPageEnd.
     */
    open val pageName: String = defaultPageName()
    private var isDataLoaded: Boolean = false
    var loadService: LoadService<Any>? = null

    /**
     * Clears the pending flag; overrides must call super or the work would run again on the next
     * onFragmentResume.
     */
    @CallSuper
    open fun onInvisible() {
        isDataLoaded = false
    }

    override fun isLazyEnabled() = false

    override fun initParams(args: Bundle?) {}

    override fun initView(view: View?) {}

    override fun initData() {}

    override fun initEvent() {}

    override fun onFragmentResume() {
        super.onFragmentResume()
        statusBarConfig()
        UMConfig.onPageStart(pageName)

        // Run the pending work deferred while the page was not shown
        if (isDataLoaded) {
            onInvisible()
        }
    }

    override fun showEmpty() {
        loadService?.run {
            // CommonLoadSirCallback is handed the empty view before it is shown.
            setCallBack(EmptyCallback::class.java, CommonLoadSirCallback())
            showCallback(EmptyCallback::class.java)
        }
    }

    @CallSuper
    override fun onVisible() {
        // Set before the check so onInvisible clears it when it runs now; otherwise it stays set
        // and onFragmentResume runs it later.
        isDataLoaded = true

        if (isPageVisible()) {
            onInvisible()
        }
    }

    override fun showCancelled() {
        // A cancelled request drops any empty or error view and shows the content again.
        loadService?.showSuccess()
    }

    override fun onFragmentPause() {
        super.onFragmentPause()
        // Closes the page session opened by onPageStart in onFragmentResume.
        UMConfig.onPageEnd(pageName)
    }

    /**
     * The error is shown only when the host context is a CommonActivity; with any other host
     * nothing is shown.
     */
    override fun showError(errorMsg: String?) {
        (context as? CommonActivity)?.showError(errorMsg)
    }

    /**
     * Shows the same empty view as showEmpty.
     */
    override fun showComplete() {
        loadService?.run {
            setCallBack(EmptyCallback::class.java, CommonLoadSirCallback())
            showCallback(EmptyCallback::class.java)
        }
    }

    override fun showNoNetwork() {
        loadService?.run {
            setCallBack(ErrorCallback::class.java, CommonLoadSirCallback())
            showCallback(ErrorCallback::class.java)
        }
    }

    /**
     * The defaults are applied first and block runs after them, so a subclass can override any
     * default. For example, passing { statusBarDarkFont(true) } turns dark icons back on. The
     * final params are copied into BarConfig before init.
     */
    protected open fun statusBarConfig(block: (ImmersionBar.() -> Unit) = {}) {
        ImmersionBar.with(this, false)
            .statusBarColor(R.color.transparent)
            .statusBarDarkFont(false)
            .run {
                // The navigation bar is styled only on devices that have one. The else branch
                // returns the same builder so the chain continues unchanged.
                if (hasNavigationBar) {
                    navigationBarColor(R.color.white)
                    navigationBarDarkIcon(true)
                } else {
                    this
                }
            }
            .apply(block)
            .apply { BarConfig.barParams = barParams }
            .init()
    }
}
