/*
 * Declares the aggregation entry point: bit flags that callers OR into a types mask, a factory
 * building AggregationImpl over a MetricsCache and optional Looper, and methods for creating
 * trackers and setting the report listener.
 */
package com.bytedance.applog.aggregation

import android.os.Looper

/**
 * 聚合
 */
interface Aggregation {
    companion object {
        /**
         * Each flag is a distinct bit, so COUNT or SUM or VALUES gives 11.
         */
        const val COUNT = 1
        const val SUM = 1 shl 1
        const val AVG = 1 shl 2
        const val VALUES = 1 shl 3

        // 按区间统计
        const val INTERVAL = 1 shl 4

        /**
         * 工厂
         */
        @JvmOverloads
        fun create(cache: MetricsCache, looper: Looper? = null): Aggregation {
            return AggregationImpl(cache, looper)
        }
    }

    /**
     * 创建聚合项
     */
    fun createTracker(metricsName: String, types: Int, dimensions: List<String>?, interval: List<Number>?): Tracker

    /**
     * 上报监听器
     */
    fun setListener(reportListener: ReportListener)

}
