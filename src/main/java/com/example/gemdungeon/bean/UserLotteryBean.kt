package com.example.gemdungeon.bean

import androidx.annotation.Keep

/**
 * @describe : 抽奖结果。lottery_num is the number of draws left; lottery_key is the prize's number
 * as text (the wheel reads it with toInt()).
 */
@Keep
data class UserLotteryBean(
    val lottery_num: Int = 0,
    val lottery_key: String = "",
    val lottery_name: String = ""
)
