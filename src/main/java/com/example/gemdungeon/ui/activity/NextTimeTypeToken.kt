package com.example.gemdungeon.ui.activity

import com.example.gemdungeon.bean.NextTimeBean
import typetoken.GenericTypeToken

/**
 * 下次时间类型标记
 */
class NextTimeTypeToken : GenericTypeToken<NextTimeBean>()
