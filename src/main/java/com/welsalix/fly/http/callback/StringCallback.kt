package com.welsalix.fly.http.callback

/**
 * 以字符串形式接收响应体的回调
 */
interface StringCallback : Callback<String>
