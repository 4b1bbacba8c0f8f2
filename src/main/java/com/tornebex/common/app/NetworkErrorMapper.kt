/*
 * Turns a failure from a network call into a user-facing message drawn from string resources.
 * toErrorMessage matches the throwable against a chain of types, sending HttpException to
 * httpErrorMessage, which picks by status code; the other branches pick a request-failed,
 * connect-failed, timeout or abnormal-operation text. Only the RuntimeException branch can return
 * the exception's own message.
 */
package com.tornebex.common.app

import com.tornebex.common.R
import com.tornebex.common.ext.getFormattedString
import com.blankj.utilcode.util.NetworkUtils
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import java.io.NotSerializableException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.text.ParseException
import javax.net.ssl.SSLHandshakeException
import org.json.JSONException
import retrofit2.HttpException

/**
 * 将网络请求异常转换为提示文案
 */
object NetworkErrorMapper {

    const val HTTP_UNAUTHORIZED = 401
    const val HTTP_REQUEST_TIMEOUT = 408
    const val HTTP_INTERNAL_ERROR = 500
    const val HTTP_FORBIDDEN = 403
    const val HTTP_NOT_FOUND = 404
    const val HTTP_BAD_GATEWAY = 502
    const val HTTP_SERVICE_UNAVAILABLE = 503
    const val HTTP_GATEWAY_TIMEOUT = 504

    /**
     * Branches are tested top to bottom, so order matters: HttpException, Gson's parse exceptions,
     * ClassCastException and NullPointerException are all RuntimeException subclasses and must
     * stay above the RuntimeException branch, or they would show their raw message instead. A null
     * t matches no type and reaches the connectivity check.
     */
    fun toErrorMessage(t: Throwable?): String {
        return when {
            //HTTP 错误
            t is HttpException -> httpErrorMessage(t)
            //解析数据失败
            t is JsonSyntaxException || t is JSONException || t is JsonParseException
                    || t is ParseException || t is NotSerializableException -> {
                R.string.common_net_request_failed.getFormattedString()
            }
            //类型转换错误
            t is ClassCastException -> R.string.common_net_request_failed.getFormattedString()
            //连接错误
            t is ConnectException -> R.string.common_net_connect_failed.getFormattedString()
            //连接超时
            t is SocketTimeoutException -> R.string.common_net_request_timeout.getFormattedString()
            //其他错误
            t is SSLHandshakeException -> R.string.common_net_connect_failed.getFormattedString()
            t is UnknownHostException -> R.string.common_net_connect_failed.getFormattedString()
            //空指针错误
            t is NullPointerException -> R.string.common_net_request_failed.getFormattedString()
            //运行时错误
            t is RuntimeException -> t.message
                ?: R.string.common_net_abnormal_operation.getFormattedString()
            // Reached only by checked throwables not matched above, or by null; for example, an
            // IOException while offline gives connect-failed, while online it falls to
            // request-failed.
            !NetworkUtils.isConnected() -> R.string.common_net_connect_failed.getFormattedString()
            else -> R.string.common_net_request_failed.getFormattedString()
        }
    }

    fun httpErrorMessage(httpException: HttpException): String {
        val code: Int = httpException.code()
        //1xx(临时响应) 2xx(成功) 3xx(重定向，使用新的地址表示) 4xx(请求错误，资源不存在) 5xx(服务器错误)
        return when (code) {
            HTTP_UNAUTHORIZED,
            HTTP_REQUEST_TIMEOUT,
            HTTP_INTERNAL_ERROR -> {
                R.string.common_net_connect_service_timeout.getFormattedString()
            }
            HTTP_FORBIDDEN -> {
                R.string.common_net_connect_service_timeout.getFormattedString()
            }
            HTTP_NOT_FOUND -> {
                R.string.common_net_connect_service_timeout.getFormattedString()
            }
            HTTP_BAD_GATEWAY,
            HTTP_SERVICE_UNAVAILABLE,
            HTTP_GATEWAY_TIMEOUT -> {
                R.string.common_net_connect_service_timeout.getFormattedString()
            }
            else -> R.string.common_net_connect_service_timeout.getFormattedString()
        }
    }
}
