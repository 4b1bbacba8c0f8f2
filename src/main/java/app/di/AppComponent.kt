/*
 * Holds the Application, the framework config and a cache map that belongs to this component.
 */
package app.di

import android.app.Application
import app.di.config.AppConfig
import app.lifecycle.AppDelegate

/**
 * 框架的全局组件：Application、由 ConfigModule 得到的 [AppConfig]，以及一个进程内的缓存。
 * Built by [AppComponentBuilder]; AppDelegate holds it for the life of the Application.
 */
class AppComponent internal constructor(
    val application: Application,
    val appConfig: AppConfig,
) {
    private val cache: MutableMap<String, Any> = HashMap()

    /** AppDelegate declares nothing to inject, so there is nothing to set on it. */
    fun inject(appDelegate: AppDelegate) {}

    /** The process-wide cache; keys for framework entries come from CacheKeyFactory. */
    fun cache(): MutableMap<String, Any> = cache
}
