package helper

import thread.TaskRunner

/** TaskRunner under the names LocationUtils uses. */
object ThreadUtils {

    fun executeByCached(block: () -> Unit) = TaskRunner.runInBackground(block)

    fun runOnUiThread(block: () -> Unit) = TaskRunner.runOnMain(block)
}
