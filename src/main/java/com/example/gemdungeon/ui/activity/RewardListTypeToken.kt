package com.example.gemdungeon.ui.activity

import com.example.gemdungeon.bean.RewardBean
import typetoken.GenericTypeToken

/**
 * 奖励列表类型标记
 */
class RewardListTypeToken : GenericTypeToken<List<RewardBean>>()
