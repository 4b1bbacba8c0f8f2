/*
 * Scales resource metrics to a 375 by 812 design size, by width in portrait and by height in
 * landscape; adaptActivity instead closes adaptation on an activity's resources.
 */
package com.tornebex.common.utils

import android.app.Activity
import android.content.res.Resources
import com.blankj.utilcode.util.AdaptScreenUtils
import com.blankj.utilcode.util.ScreenUtils

object ScreenAdapter {

    const val DESIGN_WIDTH = 375
    const val DESIGN_HEIGHT = 812

    /**
     * adapt resources by design width or design height
     */
    fun adaptResources(resources: Resources): Resources {
        return if (ScreenUtils.isPortrait()) {
            // In portrait, 375 design units span the screen width.
            AdaptScreenUtils.adaptWidth(resources, DESIGN_WIDTH)
        } else {
            AdaptScreenUtils.adaptHeight(resources, DESIGN_HEIGHT)
        }
    }

    /**
     * adapt activity
     */
    fun adaptActivity(activity: Activity) {
        AdaptScreenUtils.closeAdapt(activity.resources)
    }

}
