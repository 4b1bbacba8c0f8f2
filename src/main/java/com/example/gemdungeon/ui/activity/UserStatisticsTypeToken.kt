package com.example.gemdungeon.ui.activity

import com.example.gemdungeon.bean.UserStatisticsResultBean
import com.google.gson.reflect.TypeToken

/**
 * 用户统计类型标记
 */
class UserStatisticsTypeToken : TypeToken<UserStatisticsResultBean>()
