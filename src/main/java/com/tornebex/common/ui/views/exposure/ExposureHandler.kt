package com.tornebex.common.ui.views.exposure

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import handler.HandlerOwner
import kotlin.math.abs

/**
 * A utility class for managing and handling exposure effects in Android views.
 * This class handles the visibility and scheduling of exposure callbacks.
 *
 * @property view The View associated with this ExposureHandler.
 */
class ExposureHandler(private val view: View) : ViewTreeObserver.OnPreDrawListener, HandlerOwner {

    companion object {
        private fun dispatchExpose(exposure: ExposureHandler) {
            // The exposed check keeps onExposureChanged(true) from firing twice for the same
            // exposure.
            if (!exposure.exposed) {
                exposure.exposed = true
                exposure.callback?.onExposureChanged(true)
            }
        }
    }

    // Rectangle for checking view visibility.
    private val rect: Rect by lazy {
        Rect()
    }

    // Ratio indicating how much of the view should be visible for exposure.
    var visibleRatio = 0f

    // Flag indicating whether an exposure task is pending.
    var pending = false

    // Delay in milliseconds before triggering the exposure callback.
    var delayMillis = 0L

    // Flag indicating whether the view is currently visible for the user.
    var userVisible = true
        set(value) {
            field = value
            if (value) scheduleExposure() else cancelExposure()
        }

    // Flag to track whether the view is currently resumed (visible on the screen).
    var resumed = true
        set(value) {
            field = value
            if (value) scheduleExposure() else cancelExposure()
        }

    // Flag indicating whether the view is currently exposed.
    private var exposed = false

    // Runnable task for scheduling exposure.
    private var exposeTask: Runnable? = null

    // Flag indicating whether the ExposureHandler is attached to the view tree.
    var attached = false

    /**
     * Callback interface for receiving exposure changes.
     */
    private var callback: ExposureCallback? = null

    /**
     * Set the callback that receives exposure changes.
     */
    fun setExposureCallback(callback: ExposureCallback) {
        this.callback = callback
    }

    /**
     * Attach the ExposureHandler to the view tree.
     * This is called to start observing view's pre-draw events.
     */
    fun attach() {
        attached = true
        view.viewTreeObserver.apply {
            // Adding a listener to an observer that is no longer alive throws, so the call is
            // skipped.
            if (isAlive) {
                addOnPreDrawListener(this@ExposureHandler)
            }
        }
        // This runs before any visibility check, and a later onPreDraw cancels it if the view is
        // hidden.
        scheduleExposure() // Schedule exposure initially.
    }

    /**
     * Detach the ExposureHandler from the view tree.
     * This is called to stop observing view's pre-draw events.
     */
    fun detach() {
        attached = false
        view.viewTreeObserver.apply {
            if (isAlive) {
                removeOnPreDrawListener(this@ExposureHandler)
            }
        }
        cancelExposure() // Cancel any pending exposure task.
    }

    /**
     * Check if the view is currently exposed.
     */
    val isExposed: Boolean
        get() = exposed

    /**
     * Schedule an exposure task to be executed after the specified delay.
     */
    fun scheduleExposure() {
        if (attached && userVisible && resumed && !pending) {
            pending = true
            // pending stays true after this task runs, so later calls do nothing until
            // cancelExposure clears it, giving one callback per exposure.
            exposeTask = Runnable { dispatchExpose(this) }
            postDelayed(
                exposeTask,
                delayMillis
            )
        }
    }

    /**
     * Cancel the pending exposure task if it exists.
     */
    fun cancelExposure() {
        // pending remains true after a delivered exposure, so this branch also reports the drop
        // with onExposureChanged(false).
        if (pending) {
            pending = false
            removeCallbacks(exposeTask)
            if (exposed) {
                exposed = false
                callback?.onExposureChanged(false)
            }
        }
    }

    /**
     * ViewTreeObserver.OnPreDrawListener implementation.
     * It checks the visibility of the view and triggers exposure accordingly.
     */
    override fun onPreDraw(): Boolean {
        // getLocalVisibleRect is false when no part of the view is on screen, and isShown also
        // needs every ancestor visible.
        if (view.getLocalVisibleRect(rect) && view.isShown) {
            if (visibleRatio > 0) {
                val vHeight = abs(rect.bottom - rect.top)
                // Both sides must strictly exceed the ratio: with height 200 and visibleRatio 0.5,
                // more than 100 pixels must show, and exactly 100 cancels.
                if (vHeight > view.height * visibleRatio) {
                    val vWidth = abs(rect.right - rect.left)
                    if (vWidth > view.width * visibleRatio) {
                        scheduleExposure()
                    } else {
                        cancelExposure()
                    }
                } else {
                    cancelExposure()
                }
            } else {
                // A ratio of zero or less exposes on any visible pixel.
                scheduleExposure()
            }
        } else {
            cancelExposure()
        }
        // Returning true lets the frame draw, since this listener only observes.
        return true
    }

}
