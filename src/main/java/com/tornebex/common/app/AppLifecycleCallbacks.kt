/*
 * Frees Glide image memory when Android reports memory pressure and leaves every other application
 * lifecycle hook empty; GlobalConfiguration adds an instance to the framework's lifecycle list.
 */
package com.tornebex.common.app

import android.app.Application
import android.content.ComponentCallbacks2
import android.content.Context
import android.content.res.Configuration
import app.lifecycle.AppLifecycle
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide

class AppLifecycleCallbacks : AppLifecycle {
    override fun onCreate(application: Application) {
    }

    override fun attachBaseContext(context: Context) {

    }

    override fun onConfigurationChanged(configuration: Configuration) {

    }

    override fun onLowMemory() {
        //内存不足时清理图片请求框架的内存缓存
        Glide.get(Utils.getApp()).clearMemory()
    }

    /**
     * At TRIM_MEMORY_UI_HIDDEN the memory cache is cleared outright; every level, that one
     * included, is then passed on to Glide's own trimMemory.
     */
    override fun onTrimMemory(level: Int) {
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            //界面不可见时清理图片请求框架的内存缓存
            Glide.get(Utils.getApp()).clearMemory()
        }

        //按内存级别裁剪图片请求框架的缓存
        Glide.get(Utils.getApp()).trimMemory(level)
    }

    override fun onTerminate(application: Application) {

    }
}
