/*
 * Per-request callback contract that HttpCall drives; every finished request ends with onFinish.
 */
package com.welsalix.fly.http.callback

import com.welsalix.fly.http.model.Response
import io.reactivex.rxjava3.disposables.Disposable

/**
 * 请求回调，全部在主线程调用：先 [onStart]，然后 [onSuccess] 或 [onError]，最后 [onFinish]。
 * 在 [onStart] 中取消请求后不再有回调。
 */
interface Callback<T> {

    /** 请求开始，在发起请求的线程上同步调用；[disposable] 可取消本次请求 */
    fun onStart(disposable: Disposable)

    /** 服务器返回 2xx */
    fun onSuccess(response: Response<T>)

    /** 请求失败，[Response.exception] 为原因 */
    fun onError(response: Response<T>)

    /**
     * Runs after onSuccess or onError, but not after the request is disposed.
     */
    fun onFinish()
}
