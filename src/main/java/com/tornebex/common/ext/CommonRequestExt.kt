/*
 * Turns FlyHttp string responses into ResultResponse objects and builds StringCallbacks that
 * forward them to a caller's ResultCallbacks. Success and error both pass through parseResponse,
 * so callers have a single onResult path and tell outcomes apart by the fields that are set.
 * onStart cancels the request when there is no network; otherwise it may show a loading indicator,
 * which onFinish hides. Whether the receiver is a LoadingDialog decides which object owns that
 * indicator.
 */
package com.tornebex.common.ext

import com.tornebex.common.app.CommonApp
import com.tornebex.common.app.NetworkErrorMapper
import com.tornebex.common.data.bean.ResultResponse
import com.blankj.utilcode.util.NetworkUtils
import com.welsalix.fly.base.dialog.loading.LoadingConfig
import com.welsalix.fly.http.FlyHttp
import com.welsalix.fly.http.callback.StringCallback
import com.welsalix.fly.http.model.Response
import io.reactivex.rxjava3.disposables.Disposable
import loading.LoadingManager
import dialog.LoadingDialog
import org.json.JSONException
import org.json.JSONObject

/**
 * callback is called exactly once on each path: a failed response, a parsed body, or a body that
 * cannot be parsed.
 */
private fun parseResponse(response: Response<String>, callback: (result: ResultResponse) -> Unit) {
    //解析请求正常返回的数据，非 I/O 错误导致的异常
    val responseData = response.body
    // A failed call or null body gives an error result with the mapped exception message; code and
    // data keep their defaults.
    if (response.exception != null || responseData == null) {
        callback(
            ResultResponse(
                errorMsg = NetworkErrorMapper.toErrorMessage(response.exception),
                ex = response.exception,
                originalFlyResponse = response
            )
        )
        return
    }

    try {
        // opt lookups turn a missing code, msg or data into 0 or an empty string; only a body that
        // is not a JSON object throws.
        val jsonObject = JSONObject(responseData)
        // For example, the body {"code":0,"msg":"ok","data":{"id":1}} gives code 0, errorMsg "ok"
        // and data as the text {"id":1}, because optString returns a nested object as its JSON
        // string.
        callback(
            ResultResponse(
                code = jsonObject.optInt("code"),
                errorMsg = jsonObject.optString("msg"),
                data = jsonObject.optString("data"),
                originalFlyResponse = response
            )
        )
    } catch (e: JSONException) {
        // response.exception is always null here, so ex carries the parse error instead.
        callback(
            ResultResponse(
                errorMsg = NetworkErrorMapper.toErrorMessage(response.exception),
                ex = e,
                originalFlyResponse = response
            )
        )
    }
}

/**
 * 创建 Http 异步请求回调
 *
 * @param showLoading 是否需要显示 loading 加载框，默认为 true
 * @param requestCallback 请求回调
 */
fun Any.stringCallback(
    showLoading: Boolean = true,
    requestCallback: ResultCallbacks.() -> Unit = {},
): StringCallback {
    // The caller's lambda runs once, here, before any request event.
    val callbacks = ResultCallbacks().apply(requestCallback)

    return object : StringCallback {

        override fun onSuccess(response: Response<String>) {
            parseResponse(response) { callbacks.onResult?.invoke(it) }
        }

        // The error path is the same as the success path; parseResponse picks the result from the
        // response's exception and body.
        override fun onError(response: Response<String>) {
            parseResponse(response) { callbacks.onResult?.invoke(it) }
        }

        override fun onStart(disposable: Disposable) {
            // The caller's onStart runs before the network check, so it fires even for a request
            // that is cancelled straight away.
            callbacks.onStart?.invoke()

            // 如果没网，取消请求并回调错误
            if (!NetworkUtils.isConnected()) {
                // The request is cancelled and an error is posted 100 ms later, after onStart
                // returns, so callers still get onResult and onFinish.
                FlyHttp.cancelSubscription(disposable)
                val callback = this
                CommonApp.globalHandler.postDelayed({
                    // This made-up response has a Throwable and no body, so parseResponse turns it
                    // into an error result.
                    val response = Response<String>()
                    response.exception = Throwable()
                    // onError and then onFinish run on this same callback object, in the order a
                    // real request reports them.
                    callback.onError(response)
                    callback.onFinish()
                }, 100)
                // Returning here skips the loading indicator.
                return
            }

            // 弹出 loading 加载框
            if (showLoading) {
                // A LoadingDialog receiver shows its own dialog after 300 ms; any other receiver
                // falls back to LoadingManager.
                val config = LoadingConfig(delayMills = 300)
                (this@stringCallback as? LoadingDialog)?.showLoading(config)
                    ?: LoadingManager.showLoading(300)
            }
        }

        override fun onFinish() {
            // 请求完成后，隐藏 loading 加载框
            if (showLoading) {
                // Hidden where onStart showed it: a LoadingDialog receiver's own dialog, else
                // LoadingManager.
                (this@stringCallback as? LoadingDialog)?.hideLoading()
                    ?: LoadingManager.hideLoading()
            }
            // The caller's onFinish runs after the indicator has been hidden.
            callbacks.onFinish?.invoke()
        }
    }
}
