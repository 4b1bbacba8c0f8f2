/*
 * Draws a divider under every list item except the last. getItemOffsets reserves the space below
 * an item, and onDraw paints a rectangle there. Both read the height from a dimension resource on
 * each call, and both skip the last adapter position and any view without one.
 */
package com.tornebex.common.ui.views

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tornebex.common.R

/**
 * 列表分割线：每一项（最后一项除外）下方一条细线，颜色与高度取自 common_divider 资源
 */
class CustomDivider : RecyclerView.ItemDecoration() {

    private val paint = Paint()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // With 5 items, positions 0 to 3 get the offset and position 4 does not. NO_POSITION
        // covers views that no longer have an adapter position.
        if (position != RecyclerView.NO_POSITION && position < state.itemCount - 1) {
            outRect.bottom = dividerHeight(parent)
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val height = dividerHeight(parent)
        paint.color = parent.context.getColor(R.color.common_divider)
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION || position >= state.itemCount - 1) continue
            val top = child.bottom + (child.layoutParams as RecyclerView.LayoutParams).bottomMargin
            // The rectangle spans the child's own left-to-right width.
            c.drawRect(child.left.toFloat(), top.toFloat(), child.right.toFloat(), (top + height).toFloat(), paint)
        }
    }

    private fun dividerHeight(parent: RecyclerView) =
        parent.resources.getDimensionPixelSize(R.dimen.common_divider_height)
}
