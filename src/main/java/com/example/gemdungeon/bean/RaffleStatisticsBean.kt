package com.example.gemdungeon.bean

import androidx.annotation.Keep

/**
 * @describe : 看完激励视频后的抽奖统计参数。is_ad is "1" when the draw came with an ad; the adn,
 * rit, request and bidding fields describe the ad that was shown, ecpm its price.
 */
@Keep
data class RaffleStatisticsBean(
    val lottery_key: String,
    val lottery_name: String,
    val is_ad: String,
    val adn_name: String,
    val rit_id: String,
    val request_id: String,
    val req_bidding_type: Int,
    val ecpm: Double,
    val network_status: String
)
