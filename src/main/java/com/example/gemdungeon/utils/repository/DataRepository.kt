/*
 * Turns each DataApi call into one HTTP request built with FlyHttp. The method picks the verb and
 * endpoint and, where the endpoint needs it, adds the current login token as a header. It attaches
 * arguments either as named parameters or as a bean serialized to JSON by JsonUtils, then builds
 * and executes the request with the caller's callback. No state is kept between calls, and the
 * token is read from UserCache each time a request is built, so a new login or logout shows up on
 * the next call. Results reach the caller only through the callback, and the Disposable from
 * execute is returned as is.
 */
package com.example.gemdungeon.utils.repository

import app.user.UserCache
import com.example.gemdungeon.bean.AddressBean
import com.example.gemdungeon.bean.CodeBean
import com.example.gemdungeon.bean.ExchangeBean
import com.example.gemdungeon.bean.LoginBean
import com.example.gemdungeon.bean.LuckyAppInfoBean
import com.example.gemdungeon.bean.ModifyPwdBean
import com.example.gemdungeon.bean.PwdLoginBean
import com.example.gemdungeon.bean.RaffleStatisticsBean
import com.example.gemdungeon.bean.RealNameBean
import com.example.gemdungeon.bean.VerificationLoginBean
import json.JsonUtils
import com.welsalix.fly.http.FlyHttp
import com.welsalix.fly.http.callback.Callback
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Has no fields, so the shared instance and any separately constructed one behave alike.
 */
class DataRepository : DataApi {
    override fun <T> logout(callback: Callback<T>): Disposable? {
        // The request is built and run in one chain, so UserCache.getToken() is read now, not when
        // the repository was created.
        return FlyHttp.post("https://server.example/index.php?s=/api/User/logout")
            .headers("token", UserCache.getToken())
            .build().execute(callback)
    }

    /**
     * Unlike the other calls, this one targets an outside service over plain HTTP and sends no
     * token header. It passes the ip as query plus a fixed resource_id; the base address already
     * ends in '?' before parameters are added.
     */
    override fun <T> getIpInfo(ip: String, callback: Callback<T>): Disposable? {
        return FlyHttp.get("http://opendata.baidu.com/api.php?")
            .params("query", ip)
            .params("resource_id", "6006")
            .build().execute(callback)
    }

    override fun <T> getRaffleStatisticsNum(callback: Callback<T>): Disposable? {
        return FlyHttp.get("https://server.example/index.php?s=/api/Lottery/raffleStatisticsNum")
            .headers("token", UserCache.getToken())
            .build().execute(callback)
    }

    /**
     * Reads the countdown with a token-only GET; setCountDown writes it.
     */
    override fun <T> getCountDown(callback: Callback<T>): Disposable? {
        return FlyHttp.get("https://server.example/index.php?s=/api/Lottery/countDown")
            .headers("token", UserCache.getToken())
            .build().execute(callback)
    }

    override fun <T> checkRiskIdentification(
        deviceToken: String,
        networkStatus: String,
        callback: Callback<T>
    ): Disposable? {
        // Two values travel under the name token here: the header holds the stored user token from
        // UserCache, and the parameter holds the deviceToken argument, so the two must not be
        // swapped.
        return FlyHttp.post("https://server.example/index.php?s=/api/Risk/checkRiskIdentification")
            .headers("token", UserCache.getToken())
            .params("token", deviceToken)
            .params("network_status", networkStatus)
            .build().execute(callback)
    }

    override fun <T> sendSms(codeBean: CodeBean, callback: Callback<T>): Disposable? {
        // No token header is added, so this request does not depend on a stored login; the whole
        // CodeBean becomes the JSON body.
        return FlyHttp.post("https://server.example/index.php?s=/api/Sms/sms")
            .upJson(JsonUtils.toJSONString(codeBean))
            .build().execute(callback)
    }

    override fun <T> getAddressList(callback: Callback<T>): Disposable? {
        return FlyHttp.get("https://server.example/index.php?s=/api/Address/lists")
            .headers("token", UserCache.getToken())
            .build().execute(callback)
    }

    override fun <T> getExchangeGood(exchange_good_id: String, callback: Callback<T>): Disposable? {
        // The parameter name sent is the same string as the Kotlin argument name,
        // exchange_good_id.
        return FlyHttp.get("https://server.example/index.php?s=/api/Good/getExchangeGood")
            .headers("token", UserCache.getToken())
            .params("exchange_good_id", exchange_good_id)
            .build().execute(callback)
    }

    override fun <T> getGoodList(callback: Callback<T>): Disposable? {
        return FlyHttp.get("https://server.example/index.php?s=/api/Good/lists")
            .headers("token", UserCache.getToken())
            .build().execute(callback)
    }

    override fun <T> clickLottery(callback: Callback<T>): Disposable? {
        // A POST with only the token header and no body; each call sends its own request, so
        // calling twice sends two.
        return FlyHttp.post("https://server.example/index.php?s=/api/Lottery/clickLottery")
            .headers("token", UserCache.getToken())
            .build().execute(callback)
    }

    override fun <T> verificationLogin(bean: VerificationLoginBean, callback: Callback<T>): Disposable? {
        // Unlike login and mobileLogin, this login path also sends the stored token header along
        // with the JSON-serialized VerificationLoginBean.
        return FlyHttp.post("https://server.example/index.php?s=/api/User/verificationLogin")
            .headers("token", UserCache.getToken())
            .upJson(JsonUtils.toJSONString(bean))
            .build().execute(callback)
    }

    override fun <T> getUserInfo(callback: Callback<T>): Disposable? {
        return FlyHttp.get("https://server.example/index.php?s=/api/User/getUserInfo")
            .headers("token", UserCache.getToken())
            .build().execute(callback)
    }

    override fun <T> login(pwdLoginBean: PwdLoginBean, callback: Callback<T>): Disposable? {
        // Sends only the JSON body from PwdLoginBean with no token header; nothing here stores
        // anything from the response.
        return FlyHttp.post("https://server.example/index.php?s=/api/User/login")
            .upJson(JsonUtils.toJSONString(pwdLoginBean))
            .build().execute(callback)
    }

    override fun <T> queryAddressCondition(callback: Callback<T>): Disposable? {
        return FlyHttp.get("https://server.example/index.php?s=/api/Address/conditionQuery")
            .headers("token", UserCache.getToken())
            .build().execute(callback)
    }

    override fun <T> getReferrerList(callback: Callback<T>): Disposable? {
        return FlyHttp.get("https://server.example/index.php?s=/api/User/getReferrerList")
            .headers("token", UserCache.getToken())
            .build().execute(callback)
    }

    override fun <T> getVersion(gameKey: String, callback: Callback<T>): Disposable? {
        // Uses POST with a lowercase gamekey parameter and no token header, while getGame sends
        // the same parameter by GET.
        return FlyHttp.post("https://server.example/index.php?s=/api/Version/getVersion")
            .params("gamekey", gameKey)
            .build().execute(callback)
    }

    override fun <T> getRecordList(size: String, callback: Callback<T>): Disposable? {
        // size goes out unchanged as text, for example "20", with no checking or conversion here.
        return FlyHttp.get("https://server.example/index.php?s=/api/Record/lists")
            .headers("token", UserCache.getToken())
            .params("size", size)
            .build().execute(callback)
    }

    override fun <T> submitRealName(realName: RealNameBean, callback: Callback<T>): Disposable? {
        return FlyHttp.post("https://server.example/index.php?s=/api/User/real")
            .headers("token", UserCache.getToken())
            .upJson(JsonUtils.toJSONString(realName))
            .build().execute(callback)
    }

    override fun <T> addAddress(bean: AddressBean, callback: Callback<T>): Disposable? {
        // Sends the token header plus the AddressBean serialized to JSON, the same pattern as
        // submitRealName, storeUserData and addRecord.
        return FlyHttp.post("https://server.example/index.php?s=/api/Address/add")
            .headers("token", UserCache.getToken())
            .upJson(JsonUtils.toJSONString(bean))
            .build().execute(callback)
    }

    override fun <T> getGame(gameKey: String, callback: Callback<T>): Disposable? {
        return FlyHttp.get("https://server.example/index.php?s=/api/Game/getGame")
            .params("gamekey", gameKey)
            .build().execute(callback)
    }

    override fun <T> getDistributionIncome(callback: Callback<T>): Disposable? {
        return FlyHttp.get("https://server.example/index.php?s=/api/User/getDistributionIncome")
            .headers("token", UserCache.getToken())
            .build().execute(callback)
    }

    override fun <T> setCountDown(nextTime: Long, callback: Callback<T>): Disposable? {
        // nextTime is turned into its decimal text before sending, so 1700000000L goes out as
        // "1700000000".
        return FlyHttp.post("https://server.example/index.php?s=/api/Lottery/setcountDown")
            .headers("token", UserCache.getToken())
            .params("nextTime", nextTime.toString())
            .build().execute(callback)
    }

    override fun <T> storeUserData(bean: LuckyAppInfoBean, callback: Callback<T>): Disposable? {
        return FlyHttp.post("https://server.example/index.php?s=/api/User/storeUserData")
            .headers("token", UserCache.getToken())
            .upJson(JsonUtils.toJSONString(bean))
            .build().execute(callback)
    }

    override fun <T> raffleStatisticsFail(networkStatus: String, callback: Callback<T>): Disposable? {
        // Sends only the network_status text, the same parameter name checkRiskIdentification
        // uses, while raffleStatistics sends a full RaffleStatisticsBean as JSON.
        return FlyHttp.post("https://server.example/index.php?s=/api/Lottery/raffleStatisticsFail")
            .headers("token", UserCache.getToken())
            .params("network_status", networkStatus)
            .build().execute(callback)
    }

    override fun <T> raffleStatistics(bean: RaffleStatisticsBean, callback: Callback<T>): Disposable? {
        return FlyHttp.post("https://server.example/index.php?s=/api/Lottery/raffleStatistics")
            .headers("token", UserCache.getToken())
            .upJson(JsonUtils.toJSONString(bean))
            .build().execute(callback)
    }

    override fun <T> mobileLogin(loginBean: LoginBean, callback: Callback<T>): Disposable? {
        // Like login, this sends no token header; the LoginBean becomes the JSON body.
        return FlyHttp.post("https://server.example/index.php?s=/api/User/mobilelogin")
            .upJson(JsonUtils.toJSONString(loginBean))
            .build().execute(callback)
    }

    override fun <T> addRecord(exchangeBean: ExchangeBean, callback: Callback<T>): Disposable? {
        return FlyHttp.post("https://server.example/index.php?s=/api/Record/add")
            .headers("token", UserCache.getToken())
            .upJson(JsonUtils.toJSONString(exchangeBean))
            .build().execute(callback)
    }

    override fun <T> resetPassword(
        modifyPwdBean: ModifyPwdBean,
        callback: Callback<T>
    ): Disposable? {
        // The only call that uses PUT rather than GET or POST; it carries the token header and the
        // ModifyPwdBean as JSON.
        return FlyHttp.put("https://server.example/index.php?s=/api/User/resetpwd")
            .headers("token", UserCache.getToken())
            .upJson(JsonUtils.toJSONString(modifyPwdBean))
            .build().execute(callback)
    }

    override fun <T> banUser(userId: String, callback: Callback<T>): Disposable? {
        // The target user_id is sent as a parameter, while the header carries the caller's own
        // stored token.
        return FlyHttp.post("https://server.example/index.php?s=/api/Risk/ban")
            .headers("token", UserCache.getToken())
            .params("user_id", userId)
            .build().execute(callback)
    }

    /**
     * The shared object is created on the first access to instance or getInstance(). Kotlin's
     * default lazy mode synchronizes that first creation, so the block runs at most once.
     */
    companion object {
        /**
         * On the JVM the getter of a property named instance would be getInstance(), which clashes
         * with the function below, so the getter gets another JVM name.
         */
        @get:JvmName("instanceLazy")
        val instance: DataRepository by lazy { DataRepository() }
        /**
         * Returns the same lazily created object as instance, so Java and Kotlin callers share one
         * repository.
         */
        fun getInstance(): DataRepository = instance
    }
}
