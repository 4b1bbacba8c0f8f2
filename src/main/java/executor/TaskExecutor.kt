package executor

import thread.TaskRunner

/** TaskRunner under the names MineFragment uses: execute = background, post = main thread. */
object TaskExecutor {

    fun execute(block: () -> Unit) = TaskRunner.runInBackground(block)

    fun post(block: () -> Unit) = TaskRunner.runOnMain(block)
}
