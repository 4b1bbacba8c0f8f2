/*
 * Obtains one device location and turns it into an address, reporting the outcome through
 * LocationCallbacks. startLocation checks connectivity and location services, then hands off to
 * startLocationRequest through ThreadUtils.executeByCached. That method picks a provider from a
 * Criteria and uses its last known location if one exists; otherwise it registers a listener on
 * the UI thread, guarded by a timeout. Whichever location is obtained goes through reverseGeocode,
 * and each success, start or failure callback is posted to the UI thread. The first fix removes
 * the pending timeout, and the timeout removes the listener.
 */
package com.tornebex.common.utils

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.location.Address
import android.location.Criteria
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.annotation.RequiresPermission
import com.tornebex.common.R
import com.tornebex.common.ext.getFormattedString
import com.blankj.utilcode.util.NetworkUtils
import helper.ThreadUtils
import helper.locationManager

/**
 * 基于系统 [LocationManager] 的定位工具，定位成功后通过 [Geocoder] 反查地址
 */
object LocationUtils {

    /**
     * 请求位置(定位)
     * 网络不可用或定位服务未开启时直接回调失败，
     * 最终是否成功定位以回调函数为准。
     *
     * @param context 上下文
     * @param locationConfig 配置
     * @param callback 结果回调
     */
    @SuppressLint("ResourceType")
    @RequiresPermission(anyOf = [Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION])
    fun startLocation(
        context: Context,
        locationConfig: LocationConfig.() -> Unit = {},
        callback: LocationCallbacks.() -> Unit = {}
    ) {
        // Callbacks are built first so that the early-return failures below can already be
        // reported through them.
        val locationCallback = LocationCallbacks().apply(callback)

        // Each early failure passes its own message, so deliverFailure does not substitute the
        // generic one; startLocation then returns without starting any work, and onLocationStart
        // is never called for such a request.
        if (!NetworkUtils.isConnected()) {
            notifyFailure(context, locationCallback, R.string.common_net_connect_failed.getFormattedString(context))
            return
        }

        // Location services being off ends the request the same way, before any provider is
        // chosen.
        if (!DeviceUtils.isGpsEnabled()) {
            notifyFailure(context, locationCallback, R.string.common_turn_on_location_service.getFormattedString(context))
            return
        }

        // The config lambda runs only after both checks pass, so it is never invoked for a request
        // that fails early.
        val config = LocationConfig().apply(locationConfig)
        // The provider lookup, the last-known-location read and any geocoding of a cached fix all
        // run inside this task.
        ThreadUtils.executeByCached {
            startLocationRequest(config, locationCallback, context)
        }
    }

    /**
     * 开始定位
     */
    private fun startLocationRequest(
        config: LocationConfig,
        locationCallback: LocationCallbacks,
        context: Context
    ) {
        // 对回调方法做主线程转化
        ThreadUtils.runOnUiThread {
            // onLocationStart is posted rather than called directly because this method runs
            // inside the background task; the post is only queued, so it may reach the UI after
            // the lookup below has already begun.
            notifyStart(locationCallback)
        }

        val criteria = Criteria().apply {
            accuracy = Criteria.ACCURACY_LOW
            isAltitudeRequired = false // 不需要海拔
            isBearingRequired = false // 不需要方向
            isCostAllowed = true // 允许花费
            powerRequirement = Criteria.POWER_LOW // 满足低功耗
            isSpeedRequired = false // 不需要速度
        }
        // The values set above are only defaults: criteriaOption runs right after them and can
        // overwrite any of them or set more.
        config.criteriaOption(criteria)

        // 获取满足条件的provider
        val bestProvider = try {
            // With enabledOnly set to true, getBestProvider returns null when no enabled provider
            // matches; that case, a null locationManager and any exception thrown here all fall
            // back to config.defaultProvider.
            locationManager?.getBestProvider(criteria, true) ?: config.defaultProvider
        } catch (e: Exception) {
            config.defaultProvider
        }
        // A cached fix is used as is, without any check of its age, and in that case no listener
        // or timeout is set up.
        val lastKnownLocation = locationManager?.getLastKnownLocation(bestProvider)
        if (lastKnownLocation != null) {
            // Geocoding of the cached fix runs on this same background thread.
            reverseGeocode(context, config, locationCallback, lastKnownLocation)
        } else {
            // requestLocationUpdates without a Looper argument delivers on the calling thread's
            // Looper and throws on a thread that has none, so registration is moved to the UI
            // thread.
            ThreadUtils.runOnUiThread {
                requestSingleUpdate(config, context, locationCallback, bestProvider)
            }
        }
    }

    /**
     * 在主线程中请求位置更新
     */
    private fun requestSingleUpdate(
        config: LocationConfig,
        context: Context,
        locationCallback: LocationCallbacks,
        provider: String
    ) {
        // A plain pass-through; only one update is taken because the listener unregisters itself
        // after its first fix.
        requestLocationUpdates(config, context, locationCallback, provider)
    }

    /**
     * 请求位置更新（定位）
     */
    private fun requestLocationUpdates(
        config: LocationConfig,
        context: Context,
        locationCallback: LocationCallbacks,
        provider: String
    ) {
        // A new Handler per request means removeCallbacksAndMessages(null) below clears only this
        // request's timeout, not messages that other code posted to the main looper.
        val mainHandler = Handler(Looper.getMainLooper())
        val locationListener = object : LocationListener {

            @SuppressLint("MissingPermission")
            override fun onLocationChanged(location: Location) {
                // Cancelling the pending timeout first keeps it from reporting a failure after a
                // fix has already arrived.
                mainHandler.removeCallbacksAndMessages(null)
                // 这里是实现回调后移除监听
                locationManager?.removeUpdates(this)
                // Geocoder.getFromLocation blocks, so the lookup runs off the main thread.
                ThreadUtils.executeByCached {
                    onLocationFound(context, config, locationCallback, location)
                }
            }

            @Deprecated("Deprecated in Java")
            override fun onStatusChanged(s: String?, i: Int, bundle: Bundle?) {}

            override fun onProviderEnabled(s: String) {}

            override fun onProviderDisabled(s: String) {}
        }
        // With 0 ms and 0 m, the first available fix of the chosen provider is delivered at once.
        // If locationManager is null, nothing is requested and only the timeout reports failure,
        // after config.timeout ms.
        locationManager?.requestLocationUpdates(
            provider, 0L, 0f, locationListener
        )
        // 超时终止
        mainHandler.postDelayed(
            { stopListening(locationListener, context, locationCallback) },
            config.timeout
        )
    }

    /**
     * 通过坐标反地理编码成地址
     */
    private fun reverseGeocode(
        context: Context,
        config: LocationConfig,
        locationCallback: LocationCallbacks,
        location: Location
    ) {
        runCatching {
            val geocoder = Geocoder(context, config.locale)
            val listAddresses = geocoder.getFromLocation(location.latitude, location.longitude, 1)
            // maxResults is 1, so at most the first address is used; a null or empty list counts
            // as no address.
            val bestAddress = listAddresses?.getOrNull(0)
            if (bestAddress != null) {
                // Success is posted to the UI thread because both paths that reach this method run
                // on a background thread.
                ThreadUtils.runOnUiThread {
                    deliverLocation(locationCallback, location, bestAddress)
                }
            } else {
                // Finding no address ends in the generic failure message, because no message is
                // passed.
                notifyFailure(context, locationCallback)
            }
        }.onFailure {
            // Exceptions from the Geocoder, such as an IOException or out-of-range coordinates,
            // are reported the same way as finding no address.
            notifyFailure(context, locationCallback)
        }
    }

    private fun onLocationFound(
        context: Context,
        config: LocationConfig,
        locationCallback: LocationCallbacks,
        location: Location
    ) {
        reverseGeocode(context, config, locationCallback, location)
    }

    private fun stopListening(
        locationListener: LocationListener,
        context: Context,
        locationCallback: LocationCallbacks
    ) {
        // Reached only if no fix arrived within config.timeout ms: with a timeout of 10000, for
        // example, a fix at 12 s is never delivered because the listener is already gone.
        locationManager?.removeUpdates(locationListener)
        notifyFailure(context, locationCallback)
    }

    private fun deliverLocation(
        locationCallback: LocationCallbacks,
        lastKnownLocation: Location,
        bestAddress: Address
    ) {
        // A callback left unset is skipped silently, here and in notifyStart and deliverFailure.
        locationCallback.getOnLocationSuccess()?.invoke(lastKnownLocation, bestAddress)
    }

    private fun notifyStart(locationCallback: LocationCallbacks) {
        locationCallback.getOnLocationStart()?.invoke()
    }

    private fun deliverFailure(
        message: String? = null,
        context: Context,
        locationCallback: LocationCallbacks
    ) {
        // Example: notifyFailure(context, cb) passes null, so the string common_location_failed is
        // used; a blank message made only of spaces is replaced in the same way.
        val realMessage = if (message.isNullOrBlank()) {
            R.string.common_location_failed.getFormattedString(context)
        } else {
            message
        }

        locationCallback.getOnLocationFailed()?.invoke(realMessage)
    }

    private fun notifyFailure(
        context: Context,
        locationCallback: LocationCallbacks,
        message: String? = null
    ) {
        // Failures raised on background paths are posted too, so each callback a caller registers
        // runs on the UI thread.
        ThreadUtils.runOnUiThread {
            deliverFailure(message, context, locationCallback)
        }
    }
}
