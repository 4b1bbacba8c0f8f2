package com.example.gemdungeon.bean

import androidx.annotation.Keep

/**
 * @describe : 我的兑换记录。status_text is the server's wording of status, createtime is in
 * epoch seconds.
 */
@Keep
data class ExChangeMyItemBean(
    val id: Long = 0L,
    val exchange_good_id: Int = 0,
    val name: String = "",
    val image_url: String? = null,
    val exchange_value: Double = 0.0,
    val count: Int = 0,
    val address_id: String = "",
    val receive_name: String = "",
    val receive_tel: String = "",
    val receive_address: String = "",
    val status: Int = 0,
    val status_text: String = "",
    val createtime: Long = 0L
)
