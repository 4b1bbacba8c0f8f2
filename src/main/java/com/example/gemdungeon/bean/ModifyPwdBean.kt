package com.example.gemdungeon.bean

import androidx.annotation.Keep

/**
 * @describe : 重置密码参数实体类，password 为 MD5 后的新密码
 */
@Keep
data class ModifyPwdBean(
    val mobile: String,
    val code: String,
    val password: String,
    val deviceId: String,
    val deviceInfo: String
)
