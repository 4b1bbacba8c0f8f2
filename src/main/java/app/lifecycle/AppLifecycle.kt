/*
 * Declares the Application callbacks that AppDelegate receives and forwards, in the order
 * lifecycles were added, to each registered implementation.
 */
package app.lifecycle

import android.app.Application
import android.content.Context
import android.content.res.Configuration

/**
 * Application 下的生命周期
 */
interface AppLifecycle {
    fun onCreate(application: Application)
    fun onTerminate(application: Application)
    fun attachBaseContext(context: Context)
    fun onConfigurationChanged(configuration: Configuration)
    fun onLowMemory()
    fun onTrimMemory(level: Int)
}
