/*
 * Lets only the first click on each target through per interval, with one locked time map shared
 * by all targets; isFastDoubleClick just negates the same check.
 */
package app.navigation.ext

import android.os.SystemClock
import android.view.View
import java.util.WeakHashMap

/**
 * 防重复点击：每个点击对象（视图、页面）在间隔内只放行第一次点击
 */
object ClickUtils {

    /** Last accepted click time of each target; entries go when the target is collected. */
    private val lastClickTimes = WeakHashMap<Any, Long>()

    /**
     * True when a click on [target] may proceed: its last accepted click is at least [interval] ms
     * ago, or there was none. An accepted click starts a new interval.
     */
    @Synchronized
    fun checkClickInterval(target: Any, interval: Long): Boolean {
        val now = SystemClock.elapsedRealtime()
        val last = lastClickTimes[target]
        // Interval 500, accepted at 1000: a click at 1300 is refused and not stored, so one at
        // 1500 passes.
        if (last != null && now - last < interval) return false
        lastClickTimes[target] = now
        return true
    }

    /** The opposite of [checkClickInterval] for a click on [view]: true for a repeat to drop. */
    fun isFastDoubleClick(view: View, interval: Long): Boolean = !checkClickInterval(view, interval)
}
