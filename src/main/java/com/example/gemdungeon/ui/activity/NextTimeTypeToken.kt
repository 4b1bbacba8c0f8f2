package com.example.gemdungeon.ui.activity

import com.example.gemdungeon.bean.NextTimeBean
import com.google.gson.reflect.TypeToken

/**
 * 下次时间类型标记
 */
class NextTimeTypeToken : TypeToken<NextTimeBean>()
