package com.example.gemdungeon.ui.activity

import com.example.gemdungeon.bean.RiskResponseBean
import com.google.gson.reflect.TypeToken

/**
 * 风险响应类型标记
 */
class RiskResponseTypeToken : TypeToken<RiskResponseBean>()
