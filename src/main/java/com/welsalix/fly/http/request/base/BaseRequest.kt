/*
 * Fluent request builder whose type parameter R lets each setter return the concrete subclass.
 * build wraps it in an HttpCall, which turns it into an OkHttp request when executed.
 */
package com.welsalix.fly.http.request.base

import com.welsalix.fly.http.FlyHttp
import com.welsalix.fly.http.request.HttpCall
import okhttp3.Request
import okhttp3.RequestBody

/**
 * 请求构建器：请求头、参数、重试次数、超时和日志开关，[build] 之后执行
 *
 * 重试次数和日志开关默认取 [FlyHttp] 的全局设置；未设置 [timeOut] 时使用全局的连接、读、写超时。
 */
abstract class BaseRequest<R : BaseRequest<R>>(private val method: String, private val url: String) {

    /**
     * Keeps insertion order; adding a key again replaces its earlier value.
     */
    private val headers = LinkedHashMap<String, String>()
    protected val params = LinkedHashMap<String, String>()
    /**
     * Copied from FlyHttp when the builder is created, so later global changes do not affect this
     * request.
     */
    internal var retryCount = FlyHttp.retryCount
        private set
    /**
     * Null means the FlyHttp global timeouts apply.
     */
    internal var timeOut: Long? = null
        private set
    internal var printEnable = FlyHttp.printEnable
        private set

    @Suppress("UNCHECKED_CAST")
    private fun self(): R = this as R

    /** 添加请求头，值为 null 时不添加 */
    fun headers(key: String, value: String?): R {
        if (value != null) headers[key] = value
        return self()
    }

    /** 添加参数，值为 null 时不添加 */
    fun params(key: String, value: String?): R {
        if (value != null) params[key] = value
        return self()
    }

    /** 失败（I/O 异常）后的重试次数 */
    fun retryCount(count: Int): R {
        retryCount = count
        return self()
    }

    /** 本次请求的连接、读、写超时，毫秒 */
    fun timeOut(millis: Long): R {
        timeOut = millis
        return self()
    }

    fun setPrintEnable(enable: Boolean): R {
        printEnable = enable
        return self()
    }

    fun build(): HttpCall = HttpCall(this)

    /** 请求体，GET 为 null */
    protected abstract fun body(): RequestBody?

    /** 参数是否放在 url 的查询串中 */
    protected abstract fun paramsInQuery(): Boolean

    internal fun toOkHttpRequest(): Request {
        // server.url is resolved on every conversion, so each retry attempt sees the current
        // property.
        val target = FlyHttp.targetUrl(url)
        val httpUrl = target.newBuilder().apply {
            // A url ending in "?" has an empty query: drop it so the params start the query.
            if (target.encodedQuery == "") query(null)
            // Params go into the query only when paramsInQuery says so; BodyRequest in form mode
            // puts them in the body instead.
            if (paramsInQuery()) params.forEach { (key, value) -> addQueryParameter(key, value) }
        }.build()
        return Request.Builder()
            .url(httpUrl)
            .apply { headers.forEach { (key, value) -> header(key, value) } }
            .method(method, body())
            .build()
    }
}
