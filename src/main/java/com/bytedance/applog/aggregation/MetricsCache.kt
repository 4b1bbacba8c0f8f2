/*
 * Storage contract for AggregateMetric records keyed by group id, with lookup by id, by metric
 * name, or all at once.
 */
package com.bytedance.applog.aggregation

interface MetricsCache {

    fun update(groupId: String, metrics: AggregateMetric)

    fun insert(groupId: String, metrics: AggregateMetric)

    fun get(groupId: String): AggregateMetric?

    fun getAll(): List<AggregateMetric>

    fun findByName(name: String): List<AggregateMetric>

    /**
     * 清空缓存
     */
    fun clear()

}
