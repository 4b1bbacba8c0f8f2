/*
 * Creates, by reflection, the ConfigModule implementations named in the application's meta-data.
 */
package com.welsalix.fly.integration

import android.content.Context
import android.content.pm.PackageManager

/**
 * 从 AndroidManifest 的 application meta-data 中找出 [ConfigModule]：
 * value 为 "ConfigModule" 的每一项，name 为实现类的全名
 */
class ManifestParser(private val context: Context) {

    /** 按 meta-data 的顺序创建各 [ConfigModule] 实现类的实例 */
    fun parse(): List<ConfigModule> {
        val appInfo = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        // An application with no meta-data yields an empty list.
        val metaData = appInfo.metaData ?: return emptyList()
        // Class.forName and the no-arg constructor throw when a listed class is missing or lacks
        // that constructor, and the cast fails for a class that is not a ConfigModule.
        @Suppress("DEPRECATION")
        return metaData.keySet()
            .filter { metaData.get(it) == MODULE_VALUE }
            .map { Class.forName(it).getDeclaredConstructor().newInstance() as ConfigModule }
    }

    private companion object {
        const val MODULE_VALUE = "ConfigModule"
    }
}
