package com.example.gemdungeon.bean

import androidx.annotation.Keep

/**
 * @describe : 手机号验证码登录（注册）参数实体类，password 为 MD5 后的密码
 */
@Keep
data class LoginBean(
    val mobile: String,
    val password: String,
    val code: String,
    val deviceId: String,
    val deviceInfo: String
)
