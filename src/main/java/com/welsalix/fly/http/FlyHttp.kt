/*
 * Holds process-wide HTTP settings and hands out GET, POST and PUT request builders. BaseRequest
 * copies retryCount and printEnable when it is constructed. The timeouts and the server.url
 * override are read only when a call runs, so changing them later also affects requests that are
 * already built.
 */
package com.welsalix.fly.http

import com.welsalix.fly.http.request.BodyRequest
import com.welsalix.fly.http.request.GetRequest
import io.reactivex.rxjava3.disposables.Disposable
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * Http 请求入口：全局超时、重试次数和日志开关，以及 GET/POST/PUT 请求构建器。
 *
 * 系统属性 `server.url`（如 http://127.0.0.1:8080）设置时，替换每个请求 url 的协议、主机和端口，
 * 路径和查询串不变；未设置时 url 原样发出。
 */
object FlyHttp {

    private var readTimeOut = 10_000L
    private var writeTimeOut = 10_000L
    private var connectTimeout = 10_000L
    internal var retryCount = 0
        private set
    internal var printEnable = false
        private set

    /**
     * One shared base client. client() derives a per-call client with newBuilder, which shares
     * this client's connection pool and dispatcher; a non-null per-request timeout replaces all
     * three global timeouts.
     */
    private val baseClient by lazy { OkHttpClient() }

    /**
     * Lets Java callers reach the object through a static accessor.
     */
    @JvmStatic
    fun getInstance(): FlyHttp = this

    /** 读超时，毫秒 */
    fun setReadTimeOut(millis: Long): FlyHttp {
        readTimeOut = millis
        return this
    }

    /** 写超时，毫秒 */
    fun setWriteTimeOut(millis: Long): FlyHttp {
        writeTimeOut = millis
        return this
    }

    /** 连接超时，毫秒 */
    fun setConnectTimeout(millis: Long): FlyHttp {
        connectTimeout = millis
        return this
    }

    /** 请求失败（I/O 异常）后的默认重试次数 */
    fun setRetryCount(count: Int): FlyHttp {
        retryCount = count
        return this
    }

    /** 是否默认打印请求日志 */
    fun setPrintEnable(enable: Boolean): FlyHttp {
        printEnable = enable
        return this
    }

    fun get(url: String): GetRequest = GetRequest(url)

    fun post(url: String): BodyRequest = BodyRequest("POST", url)

    fun put(url: String): BodyRequest = BodyRequest("PUT", url)

    /** 与 [get] 相同；类型参数只为调用处书写 */
    @JvmName("getTyped")
    fun <T> get(url: String): GetRequest = get(url)

    /** 与 [post] 相同；类型参数只为调用处书写 */
    @JvmName("postTyped")
    fun <T> post(url: String): BodyRequest = post(url)

    /** 取消请求 */
    fun cancelSubscription(disposable: Disposable?) {
        // Null or already disposed handles are skipped.
        if (disposable != null && !disposable.isDisposed) disposable.dispose()
    }

    /** 超时为 [timeOut]（毫秒，null 时为全局设置）的客户端 */
    internal fun client(timeOut: Long?): OkHttpClient = baseClient.newBuilder()
        .connectTimeout(timeOut ?: connectTimeout, TimeUnit.MILLISECONDS)
        .readTimeout(timeOut ?: readTimeOut, TimeUnit.MILLISECONDS)
        .writeTimeout(timeOut ?: writeTimeOut, TimeUnit.MILLISECONDS)
        .build()

    /** 请求实际发往的 url：按 `server.url` 替换协议、主机和端口 */
    internal fun targetUrl(url: String): HttpUrl {
        val target = url.toHttpUrl()
        // A blank property counts as unset; toHttpUrl throws IllegalArgumentException on a
        // malformed request url or server.url.
        val server = System.getProperty("server.url")?.takeIf { it.isNotBlank() }?.toHttpUrl() ?: return target
        return target.newBuilder().scheme(server.scheme).host(server.host).port(server.port).build()
    }
}
