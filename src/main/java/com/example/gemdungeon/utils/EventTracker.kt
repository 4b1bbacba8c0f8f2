package com.example.gemdungeon.utils

import com.bytedance.applog.game.GameReportHelper
import com.bytedance.applog.game.WhalerGameHelper

/**
 * Each call forwards its arguments unchanged and in the same order to the reporting library.
 */
object EventTracker {

    /**
     * 充值
     */
    fun trackPurchase(
        type: String,
        name: String,
        id: String,
        amount: Int,
        channel: String,
        currency: String,
        isFirst: Boolean,
        count: Int,
    ) {
        // amount and count are passed through as given; no range or sign check happens here.
        GameReportHelper.onEventPurchase(
            type,
            name,
            id,
            amount,
            channel,
            currency,
            isFirst,
            count
        )
    }

    /**
     * Ad Show
     * @param ad_type String
     * @param ad_position_type String
     * @param ad_position String
     * @param extras HashMap<String, Any>?
     */
    fun reportAdShow(
        ad_type: String,
        ad_position_type: String = "",
        ad_position: String = "",
        extras: HashMap<String, Any>? = null
    ) {
        WhalerGameHelper.adShow(ad_type, ad_position_type, ad_position, extras)
    }

    /**
     * Ad Click
     * @param ad_type String
     * @param ad_position_type String
     * @param ad_position String
     * @param extras HashMap<String, Any>?
     */
    fun reportAdClick(
        ad_type: String,
        ad_position_type: String = "",
        ad_position: String = "",
        extras: HashMap<String, Any>? = null
    ) {
        WhalerGameHelper.adButtonClick(ad_type, ad_position_type, ad_position, extras)
    }

    /**
     * Ad Result
     * @param ad_type String
     * @param ad_position_type String
     * @param ad_position String
     * @param result (success, fail)
     * @param extras HashMap<String, Any>?
     */

    fun reportAdResult(
        ad_type: String,
        ad_position_type: String = "",
        ad_position: String = "",
        result: String,
        extras: HashMap<String, Any>? = null
    ) {
        // SUCCESS and FAIL at the end of this object match the result values the doc names.
        WhalerGameHelper.adShowEnd(ad_type, ad_position_type, ad_position, result, extras)
    }


    /**
     * 货币获得

     * @param coinType 配置币种
     * @param coin_add_num 币种增加的数量
     * @param extras (可选)
     */
    fun reportCoinEarn(
        coinType: String = "金币",
        method: String = "激励视频",
        coin_add_num: Int,
        extras: HashMap<String, Any>? = null
    ) {
        // The coinType and method defaults apply only when callers omit them; coin_add_num must
        // always be given.
        WhalerGameHelper.gainCoins(coinType, method, coin_add_num, extras)
    }

    const val REGISTER_CODE = "CODE_REGISTER"
    /**
     * 游戏内-注册
     */
    fun trackRegister() {
        // Registration always reports REGISTER_CODE with a fixed true flag.
        GameReportHelper.onEventRegister(REGISTER_CODE, true)
    }

    const val SUCCESS = "success"
    const val FAIL = "fail"
    const val SKIP = "skip"
}
