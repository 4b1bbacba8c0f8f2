package com.example.gemdungeon.bean

import androidx.annotation.Keep

/**
 * @describe : 剩余抽奖次数
 */
@Keep
data class LuckyNumBean(val available_num: Int = 0)
