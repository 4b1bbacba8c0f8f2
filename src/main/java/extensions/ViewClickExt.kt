package extensions

import android.os.SystemClock
import android.view.View

/**
 * Debounced click: runs [block] on a click unless this view's previous accepted click was less
 * than [interval] ms ago. Replaces any click listener set earlier. This is the one click helper;
 * the other click names (ext, viewext, viewclick, click) forward here.
 */
fun View.onClick(interval: Long = 500L, block: (View) -> Unit) {
    var lastClick = 0L
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        if (lastClick != 0L && now - lastClick < interval) return@setOnClickListener
        lastClick = now
        block(view)
    }
}
