package com.example.gemdungeon.bean

import androidx.annotation.Keep

/**
 * @describe : 验证码登录参数实体类
 */
@Keep
data class VerificationLoginBean(
    val mobile: String,
    val code: String,
    val deviceId: String,
    val deviceInfo: String
)
