package com.example.gemdungeon.ui.activity

import com.example.gemdungeon.bean.UserStatisticsResultBean
import typetoken.GenericTypeToken

/**
 * 用户统计类型标记
 */
class UserStatisticsTypeToken : GenericTypeToken<UserStatisticsResultBean>()
