/*
 * Base fragment that inflates its layout through data binding, runs the init hooks on every new
 * view, and turns resume, pause and hide changes into visible and invisible dispatches. The
 * visible flag records the last dispatch, and lazyLoaded allows only one lazyLoadData per view.
 * Both flags live on the fragment; lazyLoaded is reset in onDestroyView so a recreated view loads
 * again.
 */
package com.welsalix.fly.base

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.welsalix.databinding.page.DataBindingConfig

/**
 * 框架的 Fragment：视图来自 [getDataBindingConfig]，经数据绑定创建。
 *
 * onViewCreated 中钩子的顺序：[initParams]（arguments）、[initView]、[initData]、[initEvent]，
 * 未开启懒加载时随后 [lazyLoadData]。
 * 页面可见（resume 且未隐藏）时：首次且开启懒加载时 [lazyLoadData]，然后 [onVisible]、[onFragmentResume]；
 * 不再可见（pause 或隐藏）时：[onFragmentPause]。
 */
abstract class BaseFlyFragment : Fragment() {

    private val handler = Handler(Looper.getMainLooper())
    private var visible = false
    private var lazyLoaded = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layoutId = getDataBindingConfig().layoutId
        // Inflated with attachToParent false because the fragment manager adds the returned root;
        // only the root is kept, and the binding object is not stored.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, layoutId, container, false)
            ?: error("layout ${resources.getResourceEntryName(layoutId)} is not a data binding layout")
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initParams(arguments)
        initView(view)
        initData()
        initEvent()
        // With lazy loading off, data loads here once per view, and dispatchVisible never loads
        // it.
        if (!isLazyEnabled()) lazyLoadData()
    }

    override fun onResume() {
        super.onResume()
        // A resumed but hidden fragment stays invisible; it becomes visible later through
        // onHiddenChanged(false).
        if (!isHidden) dispatchVisible()
    }

    override fun onPause() {
        super.onPause()
        // Guarded so that a hidden fragment that pauses does not get a second onFragmentPause.
        if (visible) dispatchInvisible()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hide changes before resume or after pause are ignored, because onResume and onPause
        // handle those states. Example: hidden at resume, then shown, gives the first
        // dispatchVisible here, which runs lazyLoadData if lazy loading is on.
        if (!isResumed) return
        if (hidden) dispatchInvisible() else dispatchVisible()
    }

    override fun onDestroyView() {
        // Pending delayed actions are dropped first, so none touches the destroyed view.
        handler.removeCallbacksAndMessages(null)
        lazyLoaded = false
        onViewDestroyed()
        super.onDestroyView()
    }

    private fun dispatchVisible() {
        visible = true
        if (isLazyEnabled() && !lazyLoaded) {
            lazyLoaded = true
            lazyLoadData()
        }
        onVisible()
        onFragmentResume()
    }

    private fun dispatchInvisible() {
        visible = false
        onFragmentPause()
    }

    /** 页面的数据绑定配置 */
    abstract fun getDataBindingConfig(): DataBindingConfig

    abstract fun initParams(args: Bundle?)

    abstract fun initView(view: View?)

    abstract fun initData()

    abstract fun initEvent()

    /** true 时 [lazyLoadData] 在页面首次可见时执行，否则在初始化之后执行 */
    open fun isLazyEnabled(): Boolean = true

    /** 加载页面数据，每次创建视图后执行一次 */
    open fun lazyLoadData() {}

    /** 页面变为可见 */
    open fun onVisible() {}

    /** 页面可见之后（resume） */
    open fun onFragmentResume() {}

    /** 页面不再可见（pause） */
    open fun onFragmentPause() {}

    /** 页面视图销毁 */
    open fun onViewDestroyed() {}

    /** 页面当前是否可见 */
    fun isPageVisible(): Boolean = visible

    /** 页面名称 */
    fun defaultPageName(): String = javaClass.simpleName

    /** 在主线程延迟执行，视图销毁时取消 */
    fun postDelayed(action: () -> Unit, delayMillis: Long) {
        handler.postDelayed(action, delayMillis)
    }
}
