/*
 * Sends params only in the query string and passes a null body, as OkHttp requires for GET.
 */
package com.welsalix.fly.http.request

import com.welsalix.fly.http.request.base.BaseRequest
import okhttp3.RequestBody

/**
 * GET 请求：参数放在查询串中
 */
class GetRequest(url: String) : BaseRequest<GetRequest>("GET", url) {
    override fun body(): RequestBody? = null

    override fun paramsInQuery() = true
}
