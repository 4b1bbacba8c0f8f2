package helper

import thread.TaskRunner

/** TaskRunner under the name the image helpers use: execute = background. */
object ThreadHelper {

    fun execute(block: () -> Unit) = TaskRunner.runInBackground(block)
}
