package com.example.gemdungeon.bean

import androidx.annotation.Keep

/**
 * @describe : 设备信息上报（User/storeUserData）参数实体类, filled from utils.DeviceInfo: root
 * and adb state, the launcher apps with their use, maker, model, Android version and network.
 */
@Keep
data class LuckyAppInfoBean(
    val root_status: String,
    val adb_status: String,
    val app_list: List<AppUseBean>,
    val manufacturer: String,
    val model: String,
    val os_version: String,
    val network_type: String
)
