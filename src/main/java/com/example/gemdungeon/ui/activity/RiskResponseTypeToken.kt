package com.example.gemdungeon.ui.activity

import com.example.gemdungeon.bean.RiskResponseBean
import typetoken.GenericTypeToken

/**
 * 风险响应类型标记
 */
class RiskResponseTypeToken : GenericTypeToken<RiskResponseBean>()
