package countdown

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import listener.CountDownTimerListener

/**
 * Counts down [millisInFuture] ms on the main thread. start() ticks at once with the full time,
 * then every [interval] ms with exactly interval less (60000, 59000, ... 1000 for a minute by
 * seconds), and finishes when the time is up. timer.CountdownTimer and timer.SpinCountDownTimer
 * are this class.
 */
class CountDownTimer(private val millisInFuture: Long, private val interval: Long) {

    private val handler = Handler(Looper.getMainLooper())
    private var listener: CountDownTimerListener? = null
    private var startedAt = 0L
    private var ticks = 0L
    private var running = false

    private val tick = object : Runnable {
        override fun run() {
            val left = millisInFuture - ticks * interval
            if (left <= 0L) {
                running = false
                listener?.onFinish()
                return
            }
            listener?.onTick(left)
            ticks++
            // Scheduled from the start time, so slow ticks do not add up; the last wait ends
            // exactly at millisInFuture.
            handler.postAtTime(this, startedAt + minOf(ticks * interval, millisInFuture))
        }
    }

    fun setOnCountDownTimerListener(listener: CountDownTimerListener?) {
        this.listener = listener
    }

    /** Starts counting from the full time; does nothing while already running. */
    fun start() {
        if (running) return
        running = true
        ticks = 0L
        startedAt = SystemClock.uptimeMillis()
        handler.post(tick)
    }

    /** Stops a running timer and reports onCancel; no further tick or finish follows. */
    fun stop() {
        if (!running) return
        running = false
        handler.removeCallbacks(tick)
        listener?.onCancel()
    }
}
