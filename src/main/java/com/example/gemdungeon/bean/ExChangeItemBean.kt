package com.example.gemdungeon.bean

import androidx.annotation.Keep

/**
 * @describe : 兑换商品，exchange_value 为兑换一件所需的金币
 */
@Keep
data class ExChangeItemBean(
    val id: Int? = null,
    val name: String? = null,
    val content: String? = null,
    val exchange_value: Double? = null,
    val image_url: String? = null
)
