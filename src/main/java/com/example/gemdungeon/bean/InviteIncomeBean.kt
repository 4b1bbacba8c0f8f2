package com.example.gemdungeon.bean

import androidx.annotation.Keep

/**
 * @describe : 分销收益，invite_num 为邀请人数
 */
@Keep
data class InviteIncomeBean(val invite_num: Int = 0, val total_income: Double = 0.0)
