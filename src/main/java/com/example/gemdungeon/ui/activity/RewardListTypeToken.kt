package com.example.gemdungeon.ui.activity

import com.example.gemdungeon.bean.RewardBean
import com.google.gson.reflect.TypeToken

/**
 * 奖励列表类型标记
 */
class RewardListTypeToken : TypeToken<List<RewardBean>>()
