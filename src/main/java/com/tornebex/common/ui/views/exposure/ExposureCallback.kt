/*
 * Declares a single-method callback, so a Kotlin lambda can be passed wherever one is expected.
 */
package com.tornebex.common.ui.views.exposure

/**
 * 曝光状态变化回调：视图开始曝光时为 true，曝光结束时为 false
 */
fun interface ExposureCallback {
    fun onExposureChanged(exposed: Boolean)
}
