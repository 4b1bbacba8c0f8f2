package com.example.gemdungeon.ui.activity

import com.example.gemdungeon.bean.UserLotteryBean
import com.google.gson.reflect.TypeToken

/**
 * 用户抽奖类型标记
 */
class UserLotteryTypeToken : TypeToken<UserLotteryBean>()
