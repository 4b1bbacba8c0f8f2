package thread

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Runs work on a shared background pool and hands work to the main thread. The other thread
 * helpers (threads.launchIO, executor.TaskExecutor, helper.ThreadHelper, helper.ThreadUtils)
 * forward here.
 */
object TaskRunner {

    /** Daemon threads, so pending work never keeps the process alive. */
    private val pool: ExecutorService = Executors.newCachedThreadPool { runnable ->
        Thread(runnable, "TaskRunner").apply { isDaemon = true }
    }

    fun runInBackground(block: () -> Unit) {
        pool.execute(block)
    }

    /** Runs [block] at once when called on the main thread, otherwise posts it there. */
    fun runOnMain(block: () -> Unit) {
        val main = Looper.getMainLooper()
        if (Looper.myLooper() == main) block() else Handler(main).post(block)
    }

    fun runOnMainThread(block: () -> Unit) = runOnMain(block)
}
