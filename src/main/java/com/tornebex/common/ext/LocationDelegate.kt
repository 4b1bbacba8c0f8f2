/*
 * Links location requests to a LifecycleOwner, which this class observes from the moment it is
 * built. Each startLocation call stores new callbacks from the caller's block and forwards
 * LocationUtils events to them. On destroy it stops observing, removes its entry from the shared
 * locationDelegates map and clears the callbacks.
 */
package com.tornebex.common.ext

import android.Manifest
import androidx.annotation.RequiresPermission
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.tornebex.common.utils.LocationCallbacks
import com.tornebex.common.utils.LocationConfig
import com.tornebex.common.utils.LocationUtils

class LocationDelegate(private val owner: LifecycleOwner) : DefaultLifecycleObserver {
    private var callbacks: LocationCallbacks? = null

    init {
        owner.lifecycle.addObserver(this)
    }

    @RequiresPermission(anyOf = [Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION])
    fun startLocation(
        config: LocationConfig.() -> Unit = {},
        locationCallback: LocationCallbacks.() -> Unit = {}
    ) {
        val context = getContext(owner) ?: return
        // Replaces callbacks from any earlier call; the forwarders below read the field when an
        // event fires, so events go to the newest callbacks.
        callbacks = LocationCallbacks().apply {
            locationCallback(this)
        }
        LocationUtils.startLocation(context, config) {
            setOnLocationStart {
                // After onDestroy sets callbacks to null, these safe calls drop any event that
                // arrives later.
                callbacks?.getOnLocationStart()?.invoke()
            }
            setOnLocationSuccess { location, address ->
                callbacks?.getOnLocationSuccess()?.invoke(location, address)
            }
            setOnLocationFailed {
                callbacks?.getOnLocationFailed()?.invoke(it)
            }
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
        // Keeps the map from holding a destroyed owner.
        locationDelegates.remove(owner)
        callbacks = null
    }
}
