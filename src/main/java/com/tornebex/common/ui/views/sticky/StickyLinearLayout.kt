/*
 * Lays out children as a LinearLayout, then keeps children flagged sticky through their layout
 * params shifted by offsets held in a ViewOffsetHelper cached on each child's tag. onLayout lets
 * each helper record the fresh layout and reapply offsets. offsetStickyChildren, the StickyParent
 * entry point, recomputes those offsets from a reference top so that sticky children pin to it and
 * push one another. Children are drawn in reverse index order, so an earlier child paints over
 * later ones it overlaps, and onMeasure keeps the layout at least as tall as its last sticky
 * child.
 */
package com.tornebex.common.ui.views.sticky

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.tornebex.common.R

/**
 * 吸顶效果布局
 *
 */
class StickyLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), StickyParent {

    /**
     * Values of the stickyType layout attribute: NORMAL and FIXED both make a child sticky, and
     * only FIXED also sets LayoutParams.fixed.
     */
    companion object {
        const val STICKY_NONE = 0
        const val STICKY_NORMAL = 1
        const val STICKY_FIXED = 2
    }

    /**
     * Holds the top of the fixed sticky child most recently passed to getOrCreateOffsetHelper;
     * after onLayout's forward walk this is the highest-index fixed child.
     */
    var stickyFixedViewTop: Int = 0

    init {
        // Without this flag getChildDrawingOrder is never consulted.
        isChildrenDrawingOrderEnabled = true
    }

    override fun offsetStickyChildren(
        referenceView: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        // The overlap push is applied once, to the first sticky child met after an overlap is
        // found; sticky children reached after that keep their current offsets.
        var refreshRemaining = 1
        var intersectingWithHeader = false
        var maxStickyPartOfReference = 0

        // Walk the sticky children from last to first; once one overlaps the previous
        // sticky view, that previous view is shifted by the overlap
        for (i in childCount - 1 downTo 0) {
            val child = getChildAt(i)
            val sticky = getOrCreateOffsetHelper(child)
            if (sticky == null) {
                continue
            }

            // Example: top 100 and layoutHeight 150 give -50, clamped to offset 0. A previous
            // sticky view 80 tall makes the overlap 30, so that previous view, with layoutHeight
            // 60, gets 40 - 30 = 10.
            val naturalChildTop = top - sticky.layoutHeight
            if (intersectingWithHeader) {
                if (refreshRemaining != 0) {
                    sticky.setTopAndBottomOffset(naturalChildTop - maxStickyPartOfReference)
                    refreshRemaining = 0
                }
            } else {
                val childOffset = Math.max(naturalChildTop, 0)
                sticky.setTopAndBottomOffset(childOffset)
                // Non-sticky children are skipped by both this search and the loop, so the view
                // found here is the next sticky child the loop reaches, and it is the one that
                // receives the push.
                val referenceOverlap = findPreviousStickyView(i)
                if (referenceOverlap != null) {
                    val stickyPartOfPreviousView = referenceOverlap.measuredHeight
                    val desiredOverlap = naturalChildTop + stickyPartOfPreviousView
                    maxStickyPartOfReference = Math.max(desiredOverlap, 0)
                    intersectingWithHeader = maxStickyPartOfReference > 0
                }
            }
        }
    }

    public override fun generateDefaultLayoutParams(): LayoutParams {
        return LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun generateLayoutParams(attrs: AttributeSet): LayoutParams {
        return LayoutParams(getContext(), attrs)
    }

    /**
     * ViewGroup calls this when an added child's params fail checkLayoutParams; the converted
     * params start non-sticky.
     */
    public override fun generateLayoutParams(p: ViewGroup.LayoutParams): LayoutParams {
        return LayoutParams(p)
    }

    fun findPreviousStickyView(currentIndex: Int): View? {
        // Iterate backwards from currentIndex - 1
        for (i in currentIndex - 1 downTo 0) {
            val child = getChildAt(i)

            // If we have a ViewOffsetHelper then we've found the previous
            // sticky view
            if (getOrCreateOffsetHelper(child) != null) {
                return child
            }
        }
        return null
    }

    /**
     * Returns null for non-sticky children and otherwise the same helper on every call, so offsets
     * persist across layouts.
     */
    fun getOrCreateOffsetHelper(child: View): ViewOffsetHelper? {
        val lp = child.layoutParams as? LayoutParams
        if (lp == null) {
            return null
        } else if (!lp.sticky) {
            return null
        }
        if (lp.fixed) {
            stickyFixedViewTop = child.top
        }
        var sticky = child.getTag(R.id.view_offset_helper) as? ViewOffsetHelper
        if (sticky == null) {
            sticky = ViewOffsetHelper(child)
            child.setTag(R.id.view_offset_helper, sticky)
        }
        return sticky
    }

    public override fun checkLayoutParams(p: ViewGroup.LayoutParams): Boolean {
        return p is LayoutParams
    }

    public override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val sticky = getOrCreateOffsetHelper(child)
            if (sticky != null) {
                sticky.onViewLayout()
                sticky.applyOffsets()
            }
        }
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        for (i in childCount - 1 downTo 0) {
            val child = getChildAt(i)
            // The cast relies on checkLayoutParams having converted every child's params to this
            // LayoutParams.
            val lp = child.layoutParams as LayoutParams
            if (lp.sticky) {
                val height = child.measuredHeight
                minimumHeight = height

                break
            }
        }
    }

    public override fun getChildDrawingOrder(childCount: Int, i: Int): Int {
        // With 3 children, drawing step 0 draws child 2 and step 2 draws child 0, so child 0 ends
        // up on top.
        return childCount - i - 1
    }

    class LayoutParams : LinearLayout.LayoutParams {
        var sticky: Boolean = false
        var fixed: Boolean = false

        constructor(c: Context, attrs: AttributeSet?) : super(c, attrs) {
            val tarray = c.obtainStyledAttributes(attrs, R.styleable.StickyLinearLayout_Layout)
            val type = tarray.getInt(R.styleable.StickyLinearLayout_Layout_stickyType, STICKY_NONE)
            this.sticky = type == STICKY_NORMAL || type == STICKY_FIXED
            this.fixed = type == STICKY_FIXED
            tarray.recycle()
        }

        constructor(width: Int, height: Int) : super(width, height) {}

        constructor(width: Int, height: Int, weight: Float) : super(width, height, weight) {}

        constructor(p: ViewGroup.LayoutParams?) : super(p) {}

        constructor(source: LinearLayout.LayoutParams?) : super(source) {}

        constructor(source: ViewGroup.MarginLayoutParams?) : super(source) {}
    }
}
