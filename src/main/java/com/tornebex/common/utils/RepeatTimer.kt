/*
 * Runs a callback repeatedly on the main thread. A single-thread scheduled executor fires a task
 * at a fixed rate, and each firing posts a message to a main-looper Handler that invokes the
 * callback. start does nothing while running. stop cancels the task, shuts the executor down,
 * drops queued messages and clears all three objects so the next start builds them anew.
 */
package com.tornebex.common.utils

import android.os.Handler
import android.os.Looper
import java.util.TimerTask
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

class RepeatTimer {

    companion object {
        private const val MSG_REPEAT = 1
    }

    private var running = false

    private var executor: ScheduledExecutorService? = null
    private var timerTask: TimerTask? = null
    private var handler: Handler? = null

    var isRunning: Boolean
        get() = running
        set(value) {
            running = value
        }

    fun start(
        runnable: () -> Unit,
        delay: Long = 0,
        period: Long = 1000,
        timeUnit: TimeUnit = TimeUnit.MILLISECONDS
    ) {
        if (running) {
            return
        }

        running = true
        if (handler == null) {
            // The callback is bound when this handler is created, which happens only while the
            // handler is null.
            handler = Handler(Looper.getMainLooper()) {
                runnable.invoke()
                true
            }
        }

        if (timerTask == null) {
            timerTask = object : TimerTask() {
                override fun run() {
                    handler?.sendEmptyMessage(MSG_REPEAT)
                }
            }
        }

        if (executor == null) {
            executor = ScheduledThreadPoolExecutor(1) { r ->
                Thread(r)
            }
        }

        timerTask?.let {
            // With the defaults, delay 0 and period 1000 ms, the first run comes at once and then
            // one per second.
            executor?.scheduleAtFixedRate(it, delay, period, timeUnit)
        }
    }

    fun stop() {
        running = false

        timerTask?.cancel()
        timerTask = null

        executor?.shutdownNow()
        executor = null

        handler?.apply {
            removeMessages(MSG_REPEAT)
            handler = null
        }
    }
}
