/*
 * Applies the screen-size adaptation to an activity's resources, with one call per activity as it
 * is created.
 */
package com.example.gemdungeon.utils

import android.app.Activity
import com.tornebex.common.utils.ScreenAdapter

/**
 * Setup applied to every activity as it is created (MyApp.onActivityCreated).
 */
object ActivityHelper {

    /**
     * Adapts the activity's resources to the design size, as CommonActivity does for its own
     * lookups, so activities that are not CommonActivity (SDK and WeChat screens) size alike.
     */
    fun setup(activity: Activity) {
        ScreenAdapter.adaptResources(activity.resources)
    }
}
