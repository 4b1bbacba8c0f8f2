/*
 * Base application that runs the framework's init steps at fixed points: initOnAttach right after
 * the base context is attached, and initStorage after super.onCreate. Most init overrides only
 * forward to the base class and serve as hooks for subclasses.
 */
package com.tornebex.common.app

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.annotation.CallSuper
import app.init.Initializer
import com.welsalix.fly.base.BaseFlyApplication

/**
 * Application类，程序入口
 */
abstract class CommonApp : BaseFlyApplication(), Initializer {

    companion object {

        /**
         * Created on first use and bound to the main looper, so anything posted to it runs on the
         * UI thread.
         */
        val globalHandler by lazy { Handler(Looper.getMainLooper()) }
    }

    override fun initLog(isDebug: Boolean) {
        super.initLog(isDebug)
    }

    override fun initCrashReport() {
        super.initCrashReport()
    }

    @CallSuper
    override fun initOnCreate(isMainProcess: Boolean) {
        super.initOnCreate(isMainProcess)
    }

    override fun initCore() {
        super.initCore()
    }

    @CallSuper
    override fun initStorage() {
        super.initStorage()
    }

    override fun initPatronus() {
        super.initPatronus()
    }

    override fun initNetwork() {
        super.initNetwork()
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        initOnAttach()
    }

    override fun onCreate() {
        super.onCreate()
        initStorage()
    }
}
