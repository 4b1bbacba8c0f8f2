/*
 * Holds three optional listeners: one for start, one for success with a Location and an Address,
 * and one for failure with a message string. Each listener has a setter that takes a non-null
 * function and an OrNull variant that also accepts null to clear it. The getters return null until
 * a listener is set, so callers must check before invoking.
 */
package com.tornebex.common.utils

import android.location.Address
import android.location.Location

class LocationCallbacks {
    private var onLocationStart: (() -> Unit)? = null
    private var onLocationSuccess: ((Location, Address) -> Unit)? = null
    private var onLocationFailed: ((String) -> Unit)? = null

    fun getOnLocationStart(): (() -> Unit)? = onLocationStart

    fun getOnLocationSuccess(): ((Location, Address) -> Unit)? = onLocationSuccess

    fun getOnLocationFailed(): ((String) -> Unit)? = onLocationFailed

    fun setOnLocationStart(onLocationStart: () -> Unit) {
        this.onLocationStart = onLocationStart
    }

    fun setOnLocationStartOrNull(onStart: (() -> Unit)?) {
        this.onLocationStart = onStart
    }

    fun setOnLocationSuccess(onLocationSuccess: (Location, Address) -> Unit) {
        this.onLocationSuccess = onLocationSuccess
    }

    fun setOnLocationSuccessOrNull(onSuccess: ((Location, Address) -> Unit)?) {
        this.onLocationSuccess = onSuccess
    }

    fun setOnLocationFailed(onLocationFailed: (String) -> Unit) {
        this.onLocationFailed = onLocationFailed
    }

    fun setOnLocationFailedOrNull(onFailed: ((String) -> Unit)?) {
        this.onLocationFailed = onFailed
    }
}
