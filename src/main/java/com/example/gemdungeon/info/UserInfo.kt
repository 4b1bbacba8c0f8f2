package com.example.gemdungeon.info

import androidx.annotation.Keep
import com.example.gemdungeon.bean.TokenBean

/**
 * The signed-in user, as login, verificationLogin, mobilelogin and getUserInfo answer it.
 * username is the phone number; can_lottery 0 means the account is black-listed;
 * realname_enable 1 means the real-name check is done. real_name and card_no are vars so a
 * finished check can be written into a copy.
 */
@Keep
data class UserInfo(
    val user_id: Long = 0L,
    val username: String = "",
    val name: String = "",
    val image_url: String? = null,
    val coin: Double = 0.0,
    val coin_redeemed: Double = 0.0,
    val freeze_coin: Double = 0.0,
    val agent: Agent? = null,
    val token_data: TokenBean? = null,
    val can_lottery: Int = 1,
    val realname_enable: Int = 0,
    var real_name: String = "",
    var card_no: String = ""
) {
    /**
     * The user's agent (the inviting channel); absent for most users.
     */
    @Keep
    data class Agent(val name: String = "")
}
