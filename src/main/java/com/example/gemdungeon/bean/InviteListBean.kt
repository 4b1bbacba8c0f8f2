package com.example.gemdungeon.bean

import androidx.annotation.Keep

/**
 * @describe : 邀请的用户，username 为打码后的手机号，createtime 为注册时间（秒）
 */
@Keep
data class InviteListBean(
    val user_id: Long = 0L,
    val username: String = "",
    val name: String = "",
    val image_url: String? = null,
    val coin: Double = 0.0,
    val createtime: Long = 0L
)
