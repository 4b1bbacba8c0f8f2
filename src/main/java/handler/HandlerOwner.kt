package handler

import android.os.Handler
import android.os.Looper

/**
 * Gives its implementer delayed tasks on the main thread.
 */
interface HandlerOwner {
    companion object {
        val mainHandler = Handler(Looper.getMainLooper())
    }

    fun postDelayed(task: Runnable?, delayMillis: Long) {
        task?.let { mainHandler.postDelayed(it, delayMillis) }
    }

    fun removeCallbacks(task: Runnable?) {
        task?.let { mainHandler.removeCallbacks(it) }
    }
}
