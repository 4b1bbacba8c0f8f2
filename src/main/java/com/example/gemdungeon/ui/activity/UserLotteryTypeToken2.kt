package com.example.gemdungeon.ui.activity

import com.example.gemdungeon.bean.UserLotteryBean
import com.google.gson.reflect.TypeToken

/**
 * 用户抽奖类型标记(第二个)
 */
class UserLotteryTypeToken2 : TypeToken<UserLotteryBean>()
