/*
 * Handles the WeChat login callback: the IWXAPI created in onCreate feeds each incoming intent to
 * onResp, which finishes the activity unless authorization succeeded. On success,
 * requestAccessToken trades the returned code for an access token with one HTTP GET. It stores the
 * token and openid in fields, then issues a second GET for the user's profile and logs its fields.
 * Each request runs only from inside the previous one's callback, so the calls always happen in
 * that order.
 */
package com.example.gemdungeon.wxapi

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.tornebex.common.ext.createStringCallback
import com.blankj.utilcode.util.LogUtils
import com.example.gemdungeon.config.Config
import com.google.gson.reflect.TypeToken
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.welsalix.fly.http.FlyHttp
import com.welsalix.fly.http.callback.Callback
import com.welsalix.fly.integration.gson.GsonFactory
import org.json.JSONObject

/**
 * 「微信登录」回调处理类
 */
class WXEntryActivity : AppCompatActivity(), IWXAPIEventHandler {
    /**
     * Stays null until onCreate assigns it, so the safe call in onNewIntent does nothing before
     * then.
     */
    private var api: IWXAPI? = null
    /**
     * Set from the token response and then read to build the user-info URL; stays empty if that
     * response lacks the key.
     */
    private var accessToken = "" //接口调用凭证
    private var openId = ""//授权用户唯一标识

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, Config.wxAppId, true)
        // Any exception from handleIntent is only printed, so onCreate still finishes normally.
        try {
            api?.handleIntent(intent, this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later getIntent calls return this newer one rather than
        // the one that started the activity.
        setIntent(intent)
        api?.handleIntent(intent, this)
    }

    /**
     * Requests sent from WeChat are ignored; only responses are acted on.
     */
    override fun onReq(baseReq: BaseReq?) {}

    override fun onResp(baseResp: BaseResp?) {
        // A null response gives a null errCode, which matches no case and reaches the else branch,
        // so it finishes too.
        when (baseResp?.errCode) {
            //授权成功，用code换取access_token
            BaseResp.ErrCode.ERR_OK -> {
                // The ERR_OK branch expects the login response type, since only its code field is
                // read.
                val resp = baseResp as SendAuth.Resp
                val code = resp.code
                requestAccessToken(code)
            }
            //用户拒绝授权
            BaseResp.ErrCode.ERR_AUTH_DENIED -> {
                finish()
            }
            //用户取消
            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                finish()
            }
            else -> finish()
        }
    }

    //获取微信access_token
    fun requestAccessToken(code: String) {
        // Builds the token request with the app id, app secret, returned code and the fixed grant
        // type.
        val url: StringBuffer = StringBuffer()
            .append("https://api.weixin.qq.com/sns/oauth2/access_token")  //获取access_token的请求地址
            .append("?appid=").append(Config.wxAppId) //应用唯一标识
            .append("&secret=").append(Config.wxSecret) //应用密钥AppSecret
            .append("&code=").append(code) //授权返回的code
            .append("&grant_type=authorization_code") //authorization_code
        httpGetBuffer(url, callback = createStringCallback {
            onResult {
                // Tries to read the payload through Gson as a String; a parse failure yields null
                // instead of throwing.
                val data = it.data?.let { json ->
                    try {
                        GsonFactory.getGson().fromJson<String>(json, object : TypeToken<String>() {}.type)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
                try {
                    // Uses the raw response body when the parsed data is null. getString throws if
                    // a key is missing, and that is caught below, so no user-info request is made.
                    val jsonObjectAll = JSONObject(data ?: it.response?.body)
                    accessToken = jsonObjectAll.getString("access_token")
                    openId = jsonObjectAll.getString("openid")
                    val userInfoUrl =
                        "https://api.weixin.qq.com/sns/userinfo?access_token=$accessToken&openid=$openId"
                    // Only reached after both token fields were read, so the URL always carries
                    // the values from this response.
                    httpGet(userInfoUrl, callback = createStringCallback {
                        onResult {
                            val result = it.data?.let { json ->
                                try {
                                    GsonFactory.getGson().fromJson<String>(json, object : TypeToken<String>() {}.type)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    null
                                }
                            }
                            try {
                                // Same fallback to the raw body; a missing profile key stops the
                                // remaining log lines.
                                val jsonObjectUserMessage = JSONObject(result ?: it.response?.body)
                                LogUtils.dTag(
                                    "wfx",
                                    "微信名称: " + jsonObjectUserMessage.getString("nickname")
                                )
                                LogUtils.dTag(
                                    "wfx",
                                    "微信sex: " + jsonObjectUserMessage.getString("sex")
                                )
                                LogUtils.dTag(
                                    "wfx",
                                    "微信city: " + jsonObjectUserMessage.getString("city")
                                )
                                LogUtils.dTag(
                                    "wfx",
                                    "微信头像: " + jsonObjectUserMessage.getString("headimgurl")
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    })
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    fun httpGet(url: String, callback: Callback<String>) {// 网络请求
        FlyHttp.get(url).build().execute(callback)
    }

    /**
     * Differs from httpGet only in turning the buffer into a String first.
     */
    fun httpGetBuffer(url: StringBuffer, callback: Callback<String>) {// 网络请求
        FlyHttp.get(url.toString()).build().execute(callback)
    }
}
