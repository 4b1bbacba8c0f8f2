package util

import android.os.Handler
import android.os.Looper

/**
 * Runs a task on the main thread: at once when already there, else posted.
 */
object TaskDispatcher {
    private val mainHandler = Handler(Looper.getMainLooper())

    fun dispatch(task: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) task() else mainHandler.post(task)
    }
}
