/*
 * Gives every LifecycleOwner a startLocation call backed by one LocationDelegate per owner, stored
 * in a lazily created map until the owner is destroyed.
 */
package com.tornebex.common.ext

import android.Manifest
import androidx.annotation.RequiresPermission
import androidx.lifecycle.LifecycleOwner
import com.tornebex.common.utils.LocationCallbacks
import com.tornebex.common.utils.LocationConfig

internal val locationDelegates: MutableMap<LifecycleOwner, LocationDelegate> by lazy {
    mutableMapOf()
}

@RequiresPermission(anyOf = [Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION])
fun LifecycleOwner.startLocation(
    config: LocationConfig.() -> Unit = {},
    callback: LocationCallbacks.() -> Unit = {}
) {
    val map = locationDelegates
    // A missing entry creates a delegate, which begins observing the owner, and stores it, so
    // later calls reuse it.
    val locationDelegate = map[this] ?: LocationDelegate(this).apply {
        map[this@startLocation] = this
    }
    locationDelegate.startLocation(config, callback)
}
