/*
 * Callbacks for reporting request results, on top of the loading control inherited from
 * LoadingHandler.
 */
package com.tornebex.common.base

import loading.LoadingHandler

/**
 * 请求结果状态回调
 */
interface ResultStateHandler : LoadingHandler {

    fun showEmpty()

    fun showError(errMessage: String?)

    fun showComplete()

    fun showNoNetwork()

    fun showCancelled()
}
