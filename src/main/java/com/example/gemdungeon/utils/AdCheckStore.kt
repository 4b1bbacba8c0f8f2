/*
 * Counts checks per day in KeyValueStore, storing the day's first check time and the count;
 * isCheckAllowed goes through incrementCheckCount, so each call changes the stored count.
 */
package com.example.gemdungeon.utils

import com.tornebex.common.utils.KeyValueStore
import com.blankj.utilcode.util.TimeUtils

object AdCheckStore {

    const val CHECK_TIME_KEY = "CHECK_TIME"
    const val CHECK_COUNT_KEY = "CHECK_COUNT"
    const val CHECK_IS_CAN_KEY = "CHECK_IS_CAN"

    var checkTime: Long?
        get() = KeyValueStore.getLong(CHECK_TIME_KEY)
        set(value) {
            // A null time is stored as 0L.
            KeyValueStore.putLong(CHECK_TIME_KEY, value ?: 0L)
        }

    var checkCount: Int
        get() = KeyValueStore.getInt(CHECK_COUNT_KEY, 0)
        set(value) {
            KeyValueStore.putInt(CHECK_COUNT_KEY, value)
        }

    // 返回当日已检查的次数并计数加一；记录时间不是当日则重置计数
    fun incrementCheckCount(): Int {
        if (checkTime != null && TimeUtils.isToday(checkTime!!)) {
            val value = checkCount
            checkCount = value + 1
            return value
        }
        checkTime = TimeUtils.getNowMills()
        checkCount = 1
        return 0
    }


    // 计数为 10 的倍数时允许，且再次计数的结果除以 20 不超过 10
    fun isCheckAllowed(): Boolean {
        // && short-circuits, so the second increment runs only after a pass: a first return of 10
        // leaves count 12, and 11 / 20 = 0 gives true.
        return incrementCheckCount() % 10 == 0 && incrementCheckCount() / 20 <= 10
    }
}
