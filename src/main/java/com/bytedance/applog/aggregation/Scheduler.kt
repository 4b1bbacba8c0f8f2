/*
 * Runs a no-argument task; the implementation decides its timing and thread.
 */
package com.bytedance.applog.aggregation

/**
 * 任务调度器
 */
interface Scheduler {

    fun schedule(task: () -> Unit)

}
