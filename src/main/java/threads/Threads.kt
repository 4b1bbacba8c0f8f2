package threads

import thread.TaskRunner

/** Runs [block] off the main thread (TaskRunner's pool); it is not tied to any lifecycle. */
fun launchIO(block: () -> Unit) = TaskRunner.runInBackground(block)
