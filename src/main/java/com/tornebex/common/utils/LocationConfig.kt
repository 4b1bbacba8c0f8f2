package com.tornebex.common.utils

import android.location.Criteria
import android.location.LocationManager
import java.util.Locale

//配置项
class LocationConfig(
    var timeout: Long = 5000L, //超时时长
    val criteriaOption: Criteria.() -> Unit = {}, // 准则
    var defaultProvider: String = LocationManager.NETWORK_PROVIDER,
    var locale: Locale = Locale.getDefault()
)
