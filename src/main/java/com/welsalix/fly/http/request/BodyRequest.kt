/*
 * Chooses between a JSON body and a form body by whether json is set.
 */
package com.welsalix.fly.http.request

import com.welsalix.fly.http.request.base.BaseRequest
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * 带请求体的请求（POST、PUT）：设置了 [upJson] 时请求体为该 JSON、参数放在查询串中，否则参数为表单
 */
class BodyRequest(method: String, url: String) : BaseRequest<BodyRequest>(method, url) {

    private var json: String? = null

    /** 以 JSON 作为请求体 */
    fun upJson(json: String): BodyRequest {
        this.json = json
        return this
    }

    /**
     * Tells BaseRequest to append params to the url only in JSON mode, since otherwise the form
     * body carries them.
     */
    override fun paramsInQuery() = json != null

    override fun body(): RequestBody? {
        json?.let { return it.toRequestBody("application/json; charset=utf-8".toMediaType()) }
        // With no params this is still an empty form body, because OkHttp needs a body for POST
        // and PUT.
        return FormBody.Builder().apply { params.forEach { (key, value) -> add(key, value) } }.build()
    }
}
