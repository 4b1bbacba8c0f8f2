package com.example.gemdungeon.bean

import androidx.annotation.Keep

/**
 * @describe : 密码登录参数实体类。Unlike LoginBean, deviceInfo (the device uuid) comes before
 * deviceId (the package name), the order both callers pass them in.
 */
@Keep
data class PwdLoginBean(
    val mobile: String,
    val password: String,
    val deviceInfo: String,
    val deviceId: String
)
