/*
 * Tracks a view's laid-out top and a wanted vertical offset, and applies the difference with
 * ViewCompat.offsetTopAndBottom.
 */
package com.tornebex.common.ui.views.sticky

import android.view.View
import androidx.core.view.ViewCompat

/**
 * Keeps a vertical offset for [view] on top of the position its parent lays it out at, and
 * re-applies it after each layout.
 */
class ViewOffsetHelper(private val view: View) {

    /** The view's top as laid out by its parent, without the offset; set by [onViewLayout]. */
    var layoutHeight: Int = 0
        private set

    private var offsetTop = 0

    /** Records the laid-out position; call after each layout, before [applyOffsets]. */
    fun onViewLayout() {
        layoutHeight = view.top
    }

    /** Moves the view so its top is [layoutHeight] plus the offset. */
    fun applyOffsets() {
        // The view moves by the gap between the wanted position and its current top, so calling
        // this again changes nothing. For example, with layoutHeight 100, top 110 and offsetTop
        // 30, the view moves by 20 to a top of 130.
        ViewCompat.offsetTopAndBottom(view, offsetTop - (view.top - layoutHeight))
    }

    fun setTopAndBottomOffset(offset: Int) {
        if (offsetTop != offset) {
            offsetTop = offset
            applyOffsets()
        }
    }
}
