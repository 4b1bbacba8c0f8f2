package com.example.gemdungeon.bean

import androidx.annotation.Keep

/**
 * @describe : 实名认证参数实体类，number 为身份证号
 */
@Keep
data class RealNameBean(val name: String, val number: String)
