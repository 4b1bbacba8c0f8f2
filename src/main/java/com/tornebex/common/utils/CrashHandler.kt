/*
 * Replaces the process-wide uncaught-exception handler. TimeoutException on the
 * FinalizerWatchdogDaemon thread is dropped, and every other crash goes to the handler that was in
 * place before install.
 */
package com.tornebex.common.utils

import java.util.concurrent.TimeoutException

object CrashHandler {

    // 安装前的默认处理程序
    private var defaultHandler: Thread.UncaughtExceptionHandler? = null

    /**
     * 安装处理程序
     */
    fun install() {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(::handleUncaughtException)
    }

    /**
     * 处理未捕获的异常
     * */
    private fun handleUncaughtException(thread: Thread, throwable: Throwable) {
        // 过滤 FinalizerWatchdogDaemon 线程上的 TimeoutException
        if (thread.name == "FinalizerWatchdogDaemon" && throwable is TimeoutException) {
            return
        }

        // If no handler existed before install, the exception is passed on nowhere.
        defaultHandler?.uncaughtException(thread, throwable)
    }

}
