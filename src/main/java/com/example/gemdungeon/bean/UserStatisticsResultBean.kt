package com.example.gemdungeon.bean

import androidx.annotation.Keep

/**
 * @describe : 抽奖统计结果，price 为到账金币，game_addiction_enable 为 1 表示已触发防沉迷
 */
@Keep
data class UserStatisticsResultBean(val price: Double = 0.0, val game_addiction_enable: Int = 0)
