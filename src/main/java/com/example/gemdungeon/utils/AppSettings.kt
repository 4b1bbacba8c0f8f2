package com.example.gemdungeon.utils

import com.tornebex.common.utils.KeyValueStore

object AppSettings {

    const val IS_SHOW_PRIVACY = "IS_SHOW_PRIVACY"
    const val IS_BLACK_LIST = "IS_BLACK_LIST"

    // 是否显示隐私弹窗
    var isShowPrivacy: Boolean
        get() = KeyValueStore.getBoolean(IS_SHOW_PRIVACY, true)
        set(value) {
            KeyValueStore.putBoolean(IS_SHOW_PRIVACY, value)
        }

    var isBlackList: Boolean
        get() = KeyValueStore.getBoolean(IS_BLACK_LIST, false)
        set(value) {
            KeyValueStore.putBoolean(IS_BLACK_LIST, value)
        }
}
