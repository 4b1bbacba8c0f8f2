/*
 * Declares the call through which a container is given a reference view and its bounds, to offset
 * its sticky children against.
 */
package com.tornebex.common.ui.views.sticky

import android.view.View

/**
 * 吸顶子视图的父布局：随参照视图的位置偏移其吸顶子视图
 */
interface StickyParent {
    fun offsetStickyChildren(referenceView: View, left: Int, top: Int, right: Int, bottom: Int)
}
