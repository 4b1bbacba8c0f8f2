/*
 * Lifecycle contract that BaseFlyApplication forwards its Application callbacks to, one to one;
 * BaseFlyApplication does not call getAppComponent.
 */
package com.welsalix.fly.base

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import app.di.AppComponent

/**
 * [BaseFlyApplication] 把自身的生命周期交给它处理
 */
interface IAppDelegate {
    fun attachBaseContext(context: Context)
    fun onCreate(application: Application)
    fun onTerminate(application: Application)
    fun onConfigurationChanged(configuration: Configuration)
    fun onLowMemory()
    fun onTrimMemory(level: Int)
    fun getAppComponent(): AppComponent
}
