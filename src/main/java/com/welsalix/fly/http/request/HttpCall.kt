/*
 * Runs one built request on an RxJava Single and reports to a Callback on the main thread.
 */
package com.welsalix.fly.http.request

import android.util.Log
import com.welsalix.fly.http.FlyHttp
import com.welsalix.fly.http.callback.Callback
import com.welsalix.fly.http.model.Response
import com.welsalix.fly.http.request.base.BaseRequest
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.HttpException
import java.io.IOException

/**
 * 构建完成的请求
 */
class HttpCall internal constructor(private val request: BaseRequest<*>) {

    /**
     * 在 I/O 线程执行请求（I/O 异常时按重试次数重试），在主线程回调 [callback]。
     * 响应体以字符串交给回调；非 2xx 响应以 [HttpException] 作为失败原因。
     *
     * @return 取消本次请求的 Disposable
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> execute(callback: Callback<T>): Disposable {
        // The lambda runs again on each retry, so every attempt builds a fresh OkHttp call. With
        // retryCount 2, up to three attempts are made; only IOException is retried, never
        // HttpException.
        return Single.create<Response<String>> { emitter ->
            val call = FlyHttp.client(request.timeOut).newCall(request.toOkHttpRequest())
            // Disposing the returned handle cancels the call in flight.
            emitter.setCancellable { call.cancel() }
            log { "--> ${call.request().method} ${call.request().url}" }
            try {
                // Blocks the I/O thread the Single is subscribed on; use closes the response after
                // the body is read.
                call.execute().use { raw ->
                    val text = raw.body?.string().orEmpty()
                    log { "<-- ${raw.code} ${call.request().url}\n$text" }
                    if (raw.isSuccessful) {
                        emitter.onSuccess(Response<String>().apply { body = text })
                    } else {
                        // Wraps the text already read as the error body, since the raw body stream
                        // has been consumed.
                        val error = retrofit2.Response.error<Any>(text.toResponseBody(raw.body?.contentType()), raw)
                        // tryOnError does nothing once the Single is disposed, instead of sending
                        // the error to the global handler.
                        emitter.tryOnError(HttpException(error))
                    }
                }
            } catch (e: IOException) {
                log { "<-- failed ${call.request().url}: $e" }
                emitter.tryOnError(e)
            }
        }
            .retry(request.retryCount.toLong()) { it is IOException }
            .onErrorReturn { e -> Response<String>().apply { exception = e } }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { callback.onStart(it) }
            .subscribe { response ->
                val result = response as Response<T>
                // onErrorReturn turns every failure into a Response with exception set, so this
                // lambda handles both outcomes and onFinish follows each one. The body is always
                // the response text as a String.
                if (result.exception == null) callback.onSuccess(result) else callback.onError(result)
                callback.onFinish()
            }
    }

    private inline fun log(message: () -> String) {
        if (request.printEnable) Log.i("FlyHttp", message())
    }
}
