package com.welsalix.fly.integration

import android.content.Context
import app.di.config.AppConfig
import app.lifecycle.AppLifecycle

/**
 * 框架的全局配置模块，在 AndroidManifest 的 application 下以 meta-data 注册
 * （name 为实现类的全名，value 为 "ConfigModule"），由 [ManifestParser] 找到
 */
interface ConfigModule {

    /** 配置 AppComponent 使用的全局配置 */
    fun configAppComponent(context: Context, builder: AppConfig.Builder)

    /** 注入 Application 的生命周期回调 */
    fun injectAppLifecycle(context: Context, lifecycles: MutableList<AppLifecycle>)
}
