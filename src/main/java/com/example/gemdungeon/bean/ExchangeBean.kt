package com.example.gemdungeon.bean

import androidx.annotation.Keep

/**
 * @describe : 兑换商品参数实体类
 */
@Keep
data class ExchangeBean(val exchangeId: String, val addressId: String, val count: Int)
