/*
 * Collects an Application and an AppConfig through chained setters and passes both to the
 * AppComponent constructor. build() fails if either setter was never called.
 */
package app.di

import android.app.Application
import app.di.config.AppConfig

/**
 * 创建 [AppComponent]：[context] 与 [appConfig] 都必须设置
 */
class AppComponentBuilder private constructor() {
    private var application: Application? = null
    private var appConfig: AppConfig? = null

    fun context(application: Application) = apply { this.application = application }

    fun appConfig(appConfig: AppConfig) = apply { this.appConfig = appConfig }

    fun build(): AppComponent {
        // checkNotNull throws IllegalStateException with this message when context() was never
        // called, and the local val is non-null from here on.
        val application = checkNotNull(application) { "${Application::class.java.name} must be set" }
        val appConfig = checkNotNull(appConfig) { "${AppConfig::class.java.name} must be set" }
        return AppComponent(application, appConfig)
    }

    companion object {
        fun builder() = AppComponentBuilder()
    }
}
