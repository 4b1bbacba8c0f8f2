package com.example.gemdungeon.bean

import androidx.annotation.Keep

/**
 * @describe : 下次免费抽奖时间。countdown is an absolute time in epoch milliseconds; 0 means a draw
 * is free now.
 */
@Keep
data class NextTimeBean(val countdown: Long = 0L)
