/*
 * Returns the layout root set by setContentView, and throws IllegalStateException when the content
 * frame has no child yet.
 */
package com.welsalix.databinding.internal

import android.app.Activity
import android.view.View
import android.view.ViewGroup

/**
 * `Activity`内容布局的根视图：`android.R.id.content`的第一个子视图
 */
fun findRootView(activity: Activity): View {
    val content = activity.findViewById<ViewGroup>(android.R.id.content)
    return content?.getChildAt(0) ?: error("${activity.javaClass.name} has no content view yet")
}
