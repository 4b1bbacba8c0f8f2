/*
 * Keeps metrics in memory in a HashMap keyed by groupId. update simply calls insert, so both
 * overwrite any existing entry, and a second insert for the same groupId replaces the first.
 */
package com.bytedance.applog.aggregation

class HashMapMetricsCache : MetricsCache {
    val cache = HashMap<String, AggregateMetric>()

    override fun update(groupId: String, metrics: AggregateMetric) {
        insert(groupId, metrics)
    }

    override fun insert(groupId: String, metrics: AggregateMetric) {
        cache[groupId] = metrics
    }

    override fun get(groupId: String): AggregateMetric? {
        return cache[groupId]
    }

    override fun getAll(): List<AggregateMetric> {
        // Returns a snapshot list, so later changes to the map do not alter it.
        return cache.values.toList()
    }

    override fun findByName(name: String): List<AggregateMetric> {
        val list = ArrayList<AggregateMetric>()
        // Linear scan over every entry, since the map is keyed by groupId, not name.
        for (metric in cache.values) {
            if (metric.name == name) list.add(metric)
        }
        return list
    }

    override fun clear() {
        cache.clear()
    }
}
