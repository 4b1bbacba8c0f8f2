/*
 * Answers three device questions (phone identifier, GPS state, OS brand), each falling back to an
 * empty string or false when a permission, service or class is missing.
 */
package com.tornebex.common.utils

import android.Manifest
import android.annotation.SuppressLint
import android.location.LocationManager
import com.blankj.utilcode.util.PhoneUtils
import com.tornebex.common.utils.DirectoryHelper
import java.util.Locale

/**
 * Description: 设备工具类
 */
object DeviceUtils {

    /**
     * 获取设备唯一标识
     */
    @SuppressLint("MissingPermission")
    fun getDeviceId(): String {
        // Stays empty when READ_PHONE_STATE is not granted or the lookup yields null, so callers
        // get "" and never null.
        var imei = ""
        if (PermissionHelper.isGranted(Manifest.permission.READ_PHONE_STATE)) {
            imei = PhoneUtils.getIMEI() ?: ""
        }
        return imei
    }

    /**
     * gps是否打开
     */
    fun isGpsEnabled(): Boolean {
        // A null location manager makes the chain yield null, and == true turns that into false.
        return DirectoryHelper.getLocationManager()
            ?.isProviderEnabled(LocationManager.GPS_PROVIDER) == true
    }

    /**
     * 是否是鸿蒙系统
     */
    fun isHarmonyOs(): Boolean {
        // A missing class or method, or any other Throwable from the reflection, gives false.
        return try {
            val c = Class.forName("com.huawei.system.BuildEx")
            val invoke = c.getMethod("getOsBrand")?.invoke(c)
            (invoke ?: "").toString().lowercase(Locale.getDefault()) == "harmony"
        } catch (e: Throwable) {
            false
        }
    }
}
