package com.example.gemdungeon.info

import androidx.annotation.Keep

/**
 * Game/getGame data. status 0 means the game is suspended. star_countdown and over_countdown
 * bound the wait between free draws, in minutes. Every is_app_* switch hides its menu entry when
 * 0. The ad_* fields give each ad slot's switch (1 = on) and code id.
 */
@Keep
data class GameInfo(
    val id: Long = 0L,
    val status: Int = 0,
    val game_url: String? = null,
    val game_bg: String? = null,
    val game_hf_bg: String? = null,
    val star_countdown: Int = 0,
    val over_countdown: Int = 0,
    val is_landscape: Int = 0,
    val is_app_kefu_url: String? = null,
    val is_app_exchange: Int = 0,
    val is_app_invite: Int = 0,
    val is_app_raffle: Int = 0,
    val is_app_notice: Int = 0,
    val is_app_daytask: Int = 0,
    val is_app_kefu: Int = 0,
    val ad_status: Int = 0,
    val game_ad_app_id: String = "",
    val game_app_name: String = "",
    val ad_incentive_video_status: Int = 0,
    val ad_incentive_video_code_id: String = "",
    val ad_open_screen_video_status: Int = 0,
    val ad_open_screen_video_code_id: String = "",
    val ad_plaque_status: Int = 0,
    val ad_plaque_code_id: String = "",
    val ad_banner_status: Int = 0,
    val ad_banner_code_id: String = "",
    val ad_full_screen_video_status: Int = 0,
    val ad_full_screen_video_code_id: String = ""
)
