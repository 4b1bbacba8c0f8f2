/*
 * Lets a RecyclerView item be dragged sideways by changing its scrollX, revealing a button area on
 * its right whose width the callback supplies. The drag then settles fully open or closed with an
 * animation. onInterceptTouchEvent picks the item under a down event and claims the gesture once a
 * mostly horizontal move passes the touch slop. onTouchEvent scrolls the item by each finger delta
 * and settles it on release, while a GestureDetector routes flings to onFling. slidingView, lastX,
 * isSliding and animator are shared by these paths, and slidingView is cleared once its item is
 * closed so a later touch can pick another.
 */
package com.tornebex.common.utils

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.core.view.GestureDetectorCompat
import androidx.recyclerview.widget.RecyclerView

class ItemSlideHelper(
    context: Context,
    private val callback: ItemSlideCallback
) : RecyclerView.OnItemTouchListener, GestureDetector.OnGestureListener {

    companion object {
        private const val ANIMATION_DURATION = 200 // ms
    }

    /**
     * 当前正在滑动的ItemView
     */
    private var slidingView: View? = null

    private var pointerId: Int = 0
    /**
     * Both are set on down; lastX then follows each move in onTouchEvent while lastY stays at the
     * down position.
     */
    private var lastX = 0
    private var lastY = 0
    private var isSliding = false
    /**
     * Non-null only while a settle animation runs; it blocks touch handling and new animations
     * until it ends or is cancelled.
     */
    private var animator: Animator? = null

    private val touchSlop: Int
    private val maxFlingVelocity: Int
    private val minFlingVelocity: Int

    private val gestureDetector by lazy {
        GestureDetectorCompat(context, this)
    }

    init {
        val configuration = ViewConfiguration.get(context)
        touchSlop = configuration.scaledTouchSlop
        maxFlingVelocity = configuration.scaledMaximumFlingVelocity
        minFlingVelocity = configuration.scaledMinimumFlingVelocity
    }

    /**
     * 这里指的是按键区域显示的情况
     */
    private fun isOpened(): Boolean {
        // Only an exact match with the full button width counts, so a partly dragged item is not
        // open, and a width of 0 never counts.
        return slidingView?.scrollX == getMaxScrollX() && getMaxScrollX() > 0
    }

    /**
     * Positive dx opens the item. The new scrollX is clamped to 0..max, e.g. with max 200, scrollX
     * 150 and dx 80 it stops at 200.
     */
    private fun scrollByDelta(dx: Int) {
        slidingView?.run {
            val scrollX = this.scrollX
            val scrollY = this.scrollY

            val newScrollX = scrollX + dx

            when {
                newScrollX <= 0 ->
                    // 到了最左边
                    this.scrollTo(0, scrollY)
                Math.abs(newScrollX) < getMaxScrollX() ->
                    // 没到最大值，正常滑动
                    this.scrollTo(newScrollX, scrollY)
                else ->
                    // 超出右侧了
                    this.scrollTo(getMaxScrollX(), scrollY)
            }
        }
    }

    /**
     * 每个Item 的滑动距离, 这里是设定的按键区域的宽度（可变）
     */
    private fun getMaxScrollX(): Int {
        // Asked anew on each call, so each item may report its own button width.
        val childViewHolder = callback.getChildViewHolder(slidingView)
        return callback.getChildMaxScroll(childViewHolder)
    }

    private fun isPointInButtons(x: Int, y: Int): Boolean {
        return slidingView?.run {
            val scrollX = this.scrollX
            // The area starts where the content has been pushed to, e.g. width 1000 and scrollX
            // 200 give x from 800 to 1000, spanning the item's top to bottom.
            val startX = width - scrollX
            val startY = top
            val endX = startX + getMaxScrollX()
            val endY = bottom
            Rect(startX, startY, endX, endY).contains(x, y)
        } ?: false
    }

    /**
     * 是否完全关闭
     */
    private fun isFullyClosed(): Boolean {
        val scrollX = slidingView?.scrollX ?: 0
        return scrollX <= 0
    }

    /**
     * 是否要滚动到完全打开或关闭
     */
    @SuppressLint("ObjectAnimatorBinding")
    private fun animateSettle(velocityX: Float): Boolean {
        // Returns true only when a new animation was started; nothing happens while one runs or
        // when scrollX already equals the target.
        var consumed = false
        slidingView?.run {
            val scrollX = this.scrollX
            var targetScrollX = getMaxScrollX()
            // 如果上一个动画还没有结束，不用执行这一个动画
            if (animator == null) {
                var animationDuration = ANIMATION_DURATION
                if (velocityX == 0.0f) {
                    // Released without speed, halfway decides, e.g. with max 200 a scrollX of 100
                    // closes and 101 opens.
                    if (scrollX <= targetScrollX / 2) {
                        // 手指滑动速度为0，并且滑动距离小于指定距离，则关闭
                        targetScrollX = 0
                    }
                } else {
                    // 手指快速滑动
                    if (velocityX > 0) {
                        // 往右滑动
                        targetScrollX = 0
                    }

                    // Faster flings animate for less time, e.g. velocity 4000 with a maximum of
                    // 8000 gives 100 ms instead of 200. Callers pass 100 to force a close at
                    // nearly full duration.
                    val fraction = Math.abs(velocityX) / maxFlingVelocity
                    animationDuration = ((1 - fraction) * ANIMATION_DURATION).toInt()
                }

                if (targetScrollX != scrollX) {
                    animator = ObjectAnimator.ofInt(slidingView, "scrollX", targetScrollX).apply {
                        duration = animationDuration.toLong()
                        addListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(animation: Animator) {}

                            override fun onAnimationRepeat(animation: Animator) {}

                            override fun onAnimationEnd(animation: Animator) {
                                animator = null
                                // Dropping a closed item lets the next down event pick whichever
                                // item it lands on.
                                if (isFullyClosed()) {
                                    // 如果已经完全关闭，讲当前view置null
                                    slidingView = null
                                }
                            }

                            override fun onAnimationCancel(animation: Animator) {
                                animator = null
                            }

                        })
                        start()
                    }
                    consumed = true
                }
            }
        }

        return consumed
    }

    /**
     * 快速滑动时响应的事件
     */
    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        // When a settle animation starts, false is returned, so onTouchEvent goes on to its own
        // release handling, where animateSettle finds the running animator and does nothing. When
        // none starts, true is returned and onTouchEvent skips that handling.
        if (Math.abs(velocityX) > minFlingVelocity
            && Math.abs(velocityX) < maxFlingVelocity
            && !animateSettle(velocityX)
        ) {
            if (isFullyClosed()) {
                slidingView = null
            }
            return true
        }
        return false
    }

    override fun onShowPress(e: MotionEvent) {

    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        return false
    }

    override fun onDown(e: MotionEvent): Boolean {
        return false
    }

    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        return false
    }

    override fun onLongPress(e: MotionEvent) {

    }

    /**
     * 是否拦截事件
     */
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        // Once the list itself scrolls, any selected item is sent closed with a rightward speed
        // and dropped, and the list keeps the gesture.
        if (rv.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
            if (slidingView != null) {
                animateSettle(100F)
                slidingView = null
            }
            return false
        }

        // Touches are taken while an item animates; onTouchEvent then ignores them.
        if (animator?.isRunning == true) {
            return true
        }

        val event = e.action
        val x = e.x.toInt()
        val y = e.y.toInt()
        var intercept: Boolean
        when (event) {
            MotionEvent.ACTION_DOWN -> {
                pointerId = e.getPointerId(0)
                lastX = e.x.toInt()
                lastY = e.y.toInt()
                // While an item is selected no new one is picked; a down outside its buttons is
                // intercepted, while one inside passes on to the buttons.
                if (slidingView != null) {
                    // ItemView已经是滑开状态时，判断点击的区域是否在按钮区域
                    return !isPointInButtons(x, y)
                }
                slidingView = callback.findChildViewUnder(x.toFloat(), y.toFloat())
                intercept = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = x - lastX
                if (Math.abs(y - lastY) > Math.abs(dx)) {
                    //垂直方向滚动 直接取消垂直监听
                    return false
                }
                // The item is claimed only after the horizontal travel from the down point reaches
                // the touch slop.
                isSliding = slidingView != null && Math.abs(dx) >= touchSlop
                intercept = isSliding
            }
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP -> {
                // Reached for gestures that were not intercepted, such as a tap that began inside
                // the buttons: the tap passes through and the open item animates closed.
                if (isOpened()) {
                    // ItemView是打开状态
                    intercept = !isPointInButtons(x, y)
                    animateSettle(100F)
                } else {
                    intercept = false
                }
                slidingView = null
            }
            else -> intercept = false
        }
        // Keeps the RecyclerView's ancestors from taking over this gesture; it runs for every
        // event that gets past the early returns above.
        rv.parent.requestDisallowInterceptTouchEvent(true)
        return intercept
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        if (animator?.isRunning == true) {
            return
        }

        if (slidingView == null) {
            return
        }

        if (gestureDetector.onTouchEvent(e)) {
            isSliding = false
            return
        }

        val x = e.x.toInt()
        when (e.action) {
            MotionEvent.ACTION_MOVE -> {
                // Measured as last minus current, so moving the finger left gives a positive delta
                // that opens the item, e.g. lastX 500 and x 470 give 30.
                val dx = (lastX - e.x).toInt()
                if (isSliding) {
                    scrollByDelta(dx)
                }
                lastX = x
            }
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP -> {
                if (isSliding) {
                    // Settles by the halfway rule. If nothing is animated and the item is closed,
                    // it is dropped now, since no animation end will do so.
                    if (!animateSettle(0f) && isFullyClosed()) {
                        // 未执行动画且已完全关闭时，将当前view置null
                        slidingView = null
                    }
                    isSliding = false
                }
            }
        }
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {

    }

    interface ItemSlideCallback {

        fun getChildViewHolder(childView: View?): RecyclerView.ViewHolder

        /**
         * Returning null leaves no item selected, so the gesture is not claimed for sliding.
         */
        fun findChildViewUnder(x: Float, y: Float): View?

        /**
         * 最大滚动距离
         */
        fun getChildMaxScroll(viewHolder: RecyclerView.ViewHolder?): Int
    }

}
