package com.example.gemdungeon.bean

import androidx.annotation.Keep

/**
 * Version/getVersion data: the newest version offered and where to download it. size is the
 * package size in bytes and md5 its lowercase hex digest.
 */
@Keep
data class UpdateBean(
    val down_url: String = "",
    val version_code: Int = 0,
    val version_name: String = "",
    val is_force_update: Boolean = false,
    val size: Long = 0L,
    val md5: String = "",
    val update_log: String = ""
)
