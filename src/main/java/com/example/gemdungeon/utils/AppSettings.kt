/*
 * Holds two boolean flags in KeyValueStore, the privacy-dialog flag defaulting to true and the
 * black-list flag to false, read and written straight through on each access.
 */
package com.example.gemdungeon.utils

import com.tornebex.common.utils.KeyValueStore

object AppSettings {

    const val IS_SHOW_PRIVACY = "IS_SHOW_PRIVACY"
    const val IS_BLACK_LIST = "IS_BLACK_LIST"

    // 是否显示隐私弹窗
    var isShowPrivacy: Boolean
        /**
         * The JvmName renames keep these accessors from clashing on the JVM with isShowPrivacy()
         * and setShowPrivacy() below.
         */
        @JvmName("showPrivacyValue") get() = KeyValueStore.getBoolean(IS_SHOW_PRIVACY, true)
        @JvmName("showPrivacyValue") set(value) {
            KeyValueStore.putBoolean(IS_SHOW_PRIVACY, value)
        }

    var isBlackList: Boolean
        @JvmName("blackListValue") get() = KeyValueStore.getBoolean(IS_BLACK_LIST, false)
        @JvmName("blackListValue") set(value) {
            KeyValueStore.putBoolean(IS_BLACK_LIST, value)
        }

    fun isShowPrivacy() = isShowPrivacy
    fun setShowPrivacy(value: Boolean) { isShowPrivacy = value }
    fun isBlackList() = isBlackList
    fun setBlackList(value: Boolean) { isBlackList = value }
}
