package com.example.gemdungeon.bean

import androidx.annotation.Keep

/**
 * @describe : 收货地址列表项，default_status 为 1 表示默认地址
 */
@Keep
data class AddressItemBean(
    val id: String = "",
    val receive_name: String = "",
    val receive_tel: String = "",
    val receive_address: String = "",
    val default_status: Int = 0
)
