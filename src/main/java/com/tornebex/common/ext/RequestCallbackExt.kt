package com.tornebex.common.ext

import com.welsalix.fly.http.callback.StringCallback

/**
 * <pre>
 *     desc   : 请求回调的其他写法，均由 [stringCallback] 创建
 * </pre>
 */

/**
 * [stringCallback] with the requesting object passed as [owner]; when [owner] is a
 * loading.LoadingHandler its own loading indicator is shown.
 */
@JvmName("stringCallbackOf")
fun stringCallback(
    owner: Any,
    showLoading: Boolean = true,
    requestCallback: ResultCallbacks.() -> Unit = {},
): StringCallback = owner.stringCallback(showLoading, requestCallback)

/** The same as [stringCallback]. */
fun Any.createStringCallback(
    showLoading: Boolean = true,
    requestCallback: ResultCallbacks.() -> Unit = {},
): StringCallback = this.stringCallback(showLoading, requestCallback)

/** The same as [stringCallback] with an [owner]. */
@JvmName("createStringCallbackOf")
fun createStringCallback(
    owner: Any,
    showLoading: Boolean = true,
    requestCallback: ResultCallbacks.() -> Unit = {},
): StringCallback = owner.stringCallback(showLoading, requestCallback)

/** [stringCallback] showing the loading indicator, configured by [requestCallback]. */
fun Any.createCallback(requestCallback: ResultCallbacks.() -> Unit): StringCallback =
    stringCallback(requestCallback = requestCallback)
