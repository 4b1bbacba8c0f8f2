/*
 * Wraps one request's outcome: the server's code, message and data, or the exception of a failed
 * request.
 */
package com.tornebex.common.data.bean

import com.welsalix.fly.http.model.Response

/**
 * 接口请求结果：服务器返回的 code、msg 与 data，或请求失败时的异常
 *
 * @param errorMsg the server's msg, or the message shown for a failed request
 * @param originalFlyResponse the response the result was made from
 */
class ResultResponse(
    val code: Int = 0,
    errorMsg: String = "",
    val data: String? = null,
    val ex: Throwable? = null,
    originalFlyResponse: Response<String>? = null,
) {
    val msg: String = errorMsg

    val response: Response<String>? = originalFlyResponse

    /** The request completed without an exception and the server answered code 200. */
    @get:JvmName("getSuccess")
    val isSuccess: Boolean
        get() = ex == null && code == SUCCESS_CODE

    /** The same as [isSuccess], for callers that call it. */
    fun isSuccess(): Boolean = isSuccess

    /**
     * 200 is the only code isSuccess accepts; a code of 200 with an exception set still counts as
     * failure.
     */
    companion object {
        const val SUCCESS_CODE = 200
    }
}
