/*
 * Feeds metric values, optionally with a dimension object, into an aggregation.
 */
package com.bytedance.applog.aggregation

import org.json.JSONObject

interface Tracker {
    /**
     * 添加事件的度量值
     */
    fun track(value: Any?, dimension: JSONObject? = null)
}
