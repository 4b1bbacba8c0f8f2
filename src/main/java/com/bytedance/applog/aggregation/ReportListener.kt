/*
 * Callback that receives a list of aggregate metrics to report.
 */
package com.bytedance.applog.aggregation

/**
 * 聚合结果上报监听器
 */
interface ReportListener {
    fun onReport(metrics: List<AggregateMetric>)
}
