/*
 * Base activity that runs a fixed init sequence in onCreate and owns a main-thread Handler whose
 * queued actions are dropped on destroy.
 */
package com.welsalix.fly.base

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.blankj.utilcode.util.KeyboardUtils
import com.welsalix.databinding.internal.findRootView
import com.welsalix.databinding.page.DataBindingConfig

/**
 * 框架的 Activity：内容布局来自 [getDataBindingConfig]，经数据绑定设置。
 *
 * onCreate 中钩子的顺序：[beforeInit]（返回 false 时不再继续）、[initParams]（intent 的 extras）、
 * 设置内容布局、[initView]（内容根视图）、[initData]、[initEvent]。
 */
abstract class BaseFlyActivity : AppCompatActivity() {

    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Returning false skips setting the content view and every later hook, which leaves a
        // blank activity.
        if (!beforeInit(savedInstanceState)) return
        // Runs before the content view exists, so it must not touch views; the Bundle is null when
        // the intent has no extras.
        initParams(intent?.extras)
        DataBindingUtil.setContentView<ViewDataBinding>(this, getDataBindingConfig().layoutId)
        // findRootView only works after setContentView, so this order is required.
        initView(findRootView(this))
        initData()
        initEvent()
    }

    override fun onDestroy() {
        // A null token removes every pending postDelayed action, so none of them runs against a
        // destroyed activity.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /** 页面的数据绑定配置 */
    abstract fun getDataBindingConfig(): DataBindingConfig

    /**
     * 设置内容布局之前调用
     *
     * @return false 时页面不再初始化
     */
    open fun beforeInit(savedInstanceState: Bundle?): Boolean = true

    abstract fun initParams(bundle: Bundle?)

    abstract fun initView(view: View?)

    abstract fun initData()

    abstract fun initEvent()

    /** 在主线程延迟执行，页面销毁时取消 */
    fun postDelayed(action: () -> Unit, delayMillis: Long) {
        handler.postDelayed(action, delayMillis)
    }

    fun hideSoftInput() {
        KeyboardUtils.hideSoftInput(this)
    }
}
