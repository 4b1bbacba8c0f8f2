/*
 * HttpCall sets body on success and exception on failure, never both.
 */
package com.welsalix.fly.http.model

/**
 * 请求结果：成功时为响应体，失败时为异常
 */
class Response<T> {
    var body: T? = null
    var exception: Throwable? = null
}
