package com.tornebex.common.utils

import android.app.Activity
import android.content.res.Resources
import com.blankj.utilcode.util.AdaptScreenUtils
import com.blankj.utilcode.util.o000O0_2

object ScreenAdapter {

    /**
     * Reference layout size. Each call applies only one of the two values, chosen by the check in
     * adaptResources.
     */
    const val DESIGN_WIDTH = 375
    const val DESIGN_HEIGHT = 812

    /**
     * adapt resources by design width or design height
     */
    fun adaptResources(resources: Resources): Resources {
        return if (o000O0_2.OooOOo0()) {
            AdaptScreenUtils.OooO0Oo(resources, DESIGN_WIDTH)
        } else {
            AdaptScreenUtils.OooO0O0(resources, DESIGN_HEIGHT)
        }
    }

    /**
     * adapt activity
     */
    fun adaptActivity(activity: Activity) {
        AdaptScreenUtils.OooO0oo(activity.resources)
    }

}
