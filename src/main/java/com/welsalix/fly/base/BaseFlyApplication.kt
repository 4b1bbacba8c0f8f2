/*
 * Base Application that forwards every lifecycle callback to one AppDelegate created in
 * attachBaseContext, and adds ordered init hooks. Each forwarding call is skipped while
 * appDelegate is still null.
 */
package com.welsalix.fly.base

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.os.Process
import com.blankj.utilcode.util.Utils
import app.lifecycle.AppDelegate

/**
 * 框架的 Application：生命周期交给 [IAppDelegate]，并按顺序调用初始化钩子。
 *
 * 顺序：attachBaseContext 创建 AppDelegate；onCreate 依次执行 AppDelegate.onCreate、[initCore]、
 * [initOnCreate]（参数为是否主进程）。[initOnAttach] 由子类在 attachBaseContext 中调用。
 * [initOnCreate] 用到的一切（如键值存储）须在 super.onCreate() 返回之前可用。
 */
abstract class BaseFlyApplication : Application() {

    private var appDelegate: IAppDelegate? = null

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // The delegate receives the same base context it was built with, before onCreate can
        // forward anything to it.
        appDelegate = AppDelegate(base).also { it.attachBaseContext(base) }
    }

    override fun onCreate() {
        super.onCreate()
        // Utils.init runs before the delegate and the hooks, so they can use the utilcode helpers.
        Utils.init(this)
        appDelegate?.onCreate(this)
        initCore()
        initOnCreate(isMainProcess())
    }

    override fun onTerminate() {
        super.onTerminate()
        appDelegate?.onTerminate(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        appDelegate?.onConfigurationChanged(newConfig)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        appDelegate?.onLowMemory()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        appDelegate?.onTrimMemory(level)
    }

    /** 基础上下文附加之后的初始化 */
    open fun initOnAttach() {}

    /** 核心配置初始化，在 [initOnCreate] 之前执行 */
    open fun initCore() {}

    /**
     * 其余初始化
     *
     * @param isMainProcess 当前是否为应用主进程
     */
    open fun initOnCreate(isMainProcess: Boolean) {}

    private fun isMainProcess(): Boolean {
        val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val pid = Process.myPid()
        // Finds this process's entry by pid; runningAppProcesses may be null or may lack the
        // entry.
        val name = manager.runningAppProcesses?.firstOrNull { it.pid == pid }?.processName
        // An unknown name counts as main. A secondary process named, for example, the package name
        // plus ":push" differs from packageName and yields false.
        return name == null || name == packageName
    }
}
