package com.example.gemdungeon.ui.activity

import com.example.gemdungeon.bean.UserLotteryBean
import typetoken.GenericTypeToken

/**
 * 用户抽奖类型标记(第二个)
 */
class UserLotteryTypeToken2 : GenericTypeToken<UserLotteryBean>()
