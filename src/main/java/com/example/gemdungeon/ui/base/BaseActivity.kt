/*
 * Runs app-level hooks after the framework's setup, reloads data when the page comes back to the
 * foreground, forwards resume and pause to the web hooks, and hides the keyboard on taps outside a
 * focused text field. contentSet and firstResume decide when loadData runs: never if no content
 * was set, once in onCreate, then on every later resume.
 */
package com.example.gemdungeon.ui.base

import android.graphics.Rect
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import com.blankj.utilcode.util.NetworkUtils
import com.example.gemdungeon.domain.event.SharedViewModel
import com.tornebex.common.ui.activities.CommonActivity

/**
 * 应用的 Activity 基类
 *
 * onCreate 的顺序：框架的 beforeInit、initParams、设置内容布局、initView、initData、initEvent，
 * 随后 [createObserver]、[loadData]、[onInitDone]、[banIfRiskyEnvironment]。
 * 第一次之后每次回到前台再执行 [loadData]；onResume/onPause 时 [resumeWeb]/[pauseWeb]。
 */
abstract class BaseActivity : CommonActivity() {

    /** 内容布局已设置，即框架没有在 beforeInit 处停止 */
    private var contentSet = false
    /**
     * Skips the first onResume, because onCreate has just run loadData.
     */
    private var firstResume = true

    /** 全应用共用的 [SharedViewModel] */
    val sharedViewModel: SharedViewModel get() = AppViewModels.sharedViewModel

    /**
     * appViewModel, shareViewModel and getDefaultViewModelProvider are further names for the same
     * shared instance.
     */
    val appViewModel: SharedViewModel get() = sharedViewModel

    val shareViewModel: SharedViewModel get() = sharedViewModel

    fun getDefaultViewModelProvider(): SharedViewModel = sharedViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the framework stopped before setting content, none of the four hooks run.
        if (!contentSet) return
        createObserver()
        loadData()
        onInitDone()
        banIfRiskyEnvironment()
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        contentSet = true
    }

    override fun onResume() {
        super.onResume()
        resumeWeb()
        if (firstResume) {
            firstResume = false
        } else if (contentSet) {
            loadData()
        }
    }

    override fun onPause() {
        // pauseWeb runs before super.onPause, the mirror of resumeWeb running after
        // super.onResume.
        pauseWeb()
        super.onPause()
    }

    /** 按下的位置在有焦点的输入框之外时调用 [hideKeyboardOnTouchOutside] */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val focused = currentFocus
            if (focused is EditText) {
                val rect = Rect()
                focused.getGlobalVisibleRect(rect)
                // Raw screen coordinates are compared with the field's global visible rect; only
                // ACTION_DOWN is checked.
                if (!rect.contains(ev.rawX.toInt(), ev.rawY.toInt())) hideKeyboardOnTouchOutside()
            }
        }
        // The event is always passed on, so the touched view still receives it.
        return super.dispatchTouchEvent(ev)
    }

    /** 注册 LiveData 观察 */
    open fun createObserver() {}

    /** 加载页面数据：初始化之后，以及每次重新回到前台 */
    open fun loadData() {}

    /** 初始化全部完成 */
    open fun onInitDone() {}

    /** 检查运行环境，有风险时处理（封禁） */
    open fun banIfRiskyEnvironment() {}

    /** 点击输入框以外的区域：默认收起软键盘 */
    open fun hideKeyboardOnTouchOutside() {
        hideSoftInput()
    }

    /** 页面内网页的暂停与恢复 */
    open fun pauseWeb() {}

    open fun resumeWeb() {}

    /** 视图让出状态栏高度 */
    fun fillStatus(view: View) = fillStatusBar(view)

    /** 本机 IPv4 地址，取不到时为空串 */
    fun getIpAddress(): String? = NetworkUtils.getIPAddress(true)
}
