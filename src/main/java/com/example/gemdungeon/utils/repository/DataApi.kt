/*
 * Declares the remote calls the app can make: accounts and login, addresses, goods and exchange
 * records, the lottery wheel and its countdown, risk checks, and game and version lookups. Each
 * method takes a Callback<T> that receives the outcome. Each returns a nullable RxJava Disposable
 * that a caller may keep so it can dispose of the request later. The type parameter T belongs to
 * each method and is inferred from the callback passed in, so one call can serve different
 * callback types. Arguments are plain strings, one Long, or bean objects, and DataRepository
 * supplies the implementation.
 */
package com.example.gemdungeon.utils.repository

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
import com.welsalix.fly.http.callback.Callback
import io.reactivex.rxjava3.disposables.Disposable

/**
 * None of the methods take a login token, so an implementation must find the current user on its
 * own. DataRepository reads it from UserCache on each call. Because the return type is nullable, a
 * caller must check for null before disposing. gameKey, size, userId and the ids are all passed as
 * String; only setCountDown takes a Long.
 */
interface DataApi {

    /**
     *注销用户
     */
    fun <T> logout(callback: Callback<T>): Disposable?


    /**
     *获取ip信息
     */
    fun <T> getIpInfo(ip: String, callback: Callback<T>): Disposable?


    /**
     *转盘统计数量
     */
    fun <T> getRaffleStatisticsNum(callback: Callback<T>): Disposable?


    /**
     *获取转盘倒计时
     */
    fun <T> getCountDown(callback: Callback<T>): Disposable?


    /**
     *检查风险
     */
    fun <T> checkRiskIdentification(
        deviceToken: String,
        networkStatus: String,
        callback: Callback<T>
    ): Disposable?


    /**
     *发送短信
     */
    fun <T> sendSms(codeBean: CodeBean, callback: Callback<T>): Disposable?


    /**
     *获取地址列表
     */
    fun <T> getAddressList(callback: Callback<T>): Disposable?


    /**
     *获取兑换商品
     */
    fun <T> getExchangeGood(exchange_good_id: String, callback: Callback<T>): Disposable?


    /**
     *获取商品列表
     */
    fun <T> getGoodList(callback: Callback<T>): Disposable?


    /**
     *点击抽奖
     */
    fun <T> clickLottery(callback: Callback<T>): Disposable?


    /**
     *验证码登录
     */
    fun <T> verificationLogin(bean: VerificationLoginBean, callback: Callback<T>): Disposable?


    /**
     *获取用户信息
     */
    fun <T> getUserInfo(callback: Callback<T>): Disposable?


    /**
     *密码登录
     */
    fun <T> login(pwdLoginBean: PwdLoginBean, callback: Callback<T>): Disposable?


    /**
     *查询地址条件数据
     */
    fun <T> queryAddressCondition(callback: Callback<T>): Disposable?


    /**
     *获取推荐人列表
     */
    fun <T> getReferrerList(callback: Callback<T>): Disposable?


    /**
     *获取版本号
     */
    fun <T> getVersion(gameKey: String, callback: Callback<T>): Disposable?


    /**
     *获取记录列表
     */
    fun <T> getRecordList(size: String, callback: Callback<T>): Disposable?


    /**
     *实名认证
     */
    fun <T> submitRealName(realName: RealNameBean, callback: Callback<T>): Disposable?


    /**
     *添加地址
     */
    fun <T> addAddress(bean: AddressBean, callback: Callback<T>): Disposable?


    /**
     *获取游戏信息
     */
    fun <T> getGame(gameKey: String, callback: Callback<T>): Disposable?


    /**
     *获取分销收益
     */
    fun <T> getDistributionIncome(callback: Callback<T>): Disposable?


    /**
     *设置转盘倒计时
     */
    fun <T> setCountDown(nextTime: Long, callback: Callback<T>): Disposable?


    /**
     *存储用户数据
     */
    fun <T> storeUserData(bean: LuckyAppInfoBean, callback: Callback<T>): Disposable?


    /**
     *调用接口转盘统计失败
     */
    fun <T> raffleStatisticsFail(networkStatus: String, callback: Callback<T>): Disposable?


    /**
     *调用接口进行转盘统计
     */
    fun <T> raffleStatistics(bean: RaffleStatisticsBean, callback: Callback<T>): Disposable?


    /**
     *手机号登录
     */
    fun <T> mobileLogin(loginBean: LoginBean, callback: Callback<T>): Disposable?


    /**
     *添加兑换记录
     */
    fun <T> addRecord(exchangeBean: ExchangeBean, callback: Callback<T>): Disposable?


    /**
     *重置密码
     */
    fun <T> resetPassword(modifyPwdBean: ModifyPwdBean, callback: Callback<T>): Disposable?


    /**
     *封禁账号
     */
    fun <T> banUser(userId: String, callback: Callback<T>): Disposable?
}
