/*
 * Answers the environment-check page's questions about the device: root, an HTTP proxy, an active
 * VPN and Wi-Fi state, each read fresh on every call.
 */
package com.example.gemdungeon.ui.viewmodel

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import com.blankj.utilcode.util.DeviceUtils
import com.tornebex.common.base.CommonViewModel
import com.welsalix.fly.callback.EventLiveData

/**
 * 环境检测页
 */
class DevelopViewModel : CommonViewModel() {

    /** 返回：设置任意值即关闭页面 */
    val back = EventLiveData<Boolean>()

    /** 设备已 ROOT */
    val isRooted: Boolean get() = DeviceUtils.isDeviceRooted()

    /** 系统设置了 HTTP 代理 */
    fun isProxyEnabled(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Any non-null default proxy counts, whatever host it names.
        return manager.defaultProxy != null
    }

    /** 当前网络经由 VPN */
    fun isVpnActive(manager: ConnectivityManager): Boolean {
        // No active network, or no capabilities for it, counts as no VPN.
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
    }

    /** WLAN 已打开 */
    fun isWifiEnabled(context: Context): Boolean {
        // The application context is used to get WifiManager.
        val manager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        return manager.isWifiEnabled
    }
}
