/*
 * Trackers build the group key on the calling thread and schedule only the cache work, so with a
 * looper all cache access, flush included, happens on that looper's thread; without one, on
 * whichever thread calls. A metric stays cached from its group's first value until a flush.
 */
package com.bytedance.applog.aggregation

import android.os.Handler
import android.os.Looper
import org.json.JSONObject

/**
 * Groups tracked values by metric name, the tracker's dimension values and, with INTERVAL, the
 * interval bucket of the value; each group is one AggregateMetric in the cache. flush() hands all
 * cached metrics to the listener and empties the cache. With a looper the work runs on that
 * looper's thread, without one on the caller's thread.
 */
class AggregationImpl(private val cache: MetricsCache, looper: Looper?) : Aggregation, Scheduler {

    private val handler = looper?.let { Handler(it) }

    @Volatile
    private var listener: ReportListener? = null

    override fun createTracker(
        metricsName: String,
        types: Int,
        dimensions: List<String>?,
        interval: List<Number>?
    ): Tracker = object : Tracker {
        override fun track(value: Any?, dimension: JSONObject?) {
            // Only the tracker's own dimension keys group; other keys of the dimension are ignored.
            val params = JSONObject()
            // Dimensions [os] with {os: android, v: 3} give params {"os":"android"}; a key missing
            // from the dimension is left out.
            dimensions?.forEach { key -> dimension?.opt(key)?.let { params.put(key, it) } }
            val bucket = if ((types and Aggregation.INTERVAL) > 0) bucketOf(value, interval) else null
            // Metric load with those params and bucket [0,10) gives load|{"os":"android"}|[0,10);
            // with no bucket the key ends in |.
            val groupId = "$metricsName|$params|${bucket.orEmpty()}"
            schedule {
                // A group's first value creates its metric, stamped now; every value then adds to
                // it and is written back.
                val metric = cache.get(groupId)
                    ?: AggregateMetric(metricsName, groupId, types, System.currentTimeMillis(), params, bucket)
                        .also { cache.insert(groupId, it) }
                metric.addValue(value)
                cache.update(groupId, metric)
            }
        }
    }

    override fun setListener(reportListener: ReportListener) {
        listener = reportListener
    }

    /**
     * Reports every cached metric in one batch; nothing is reported when the cache is empty.
     */
    fun flush() {
        schedule {
            val metrics = cache.getAll()
            if (metrics.isNotEmpty()) {
                // Cleared before the listener runs, so later values start a new batch; with no
                // listener set, the batch is dropped.
                cache.clear()
                listener?.onReport(metrics)
            }
        }
    }

    override fun schedule(task: () -> Unit) {
        if (handler == null || Looper.myLooper() == handler.looper) {
            task()
        } else {
            handler.post(task)
        }
    }

    /**
     * With bounds [0, 10, 100]: 5 gives "[0,10)", 100 gives "[100,+inf)", -1 gives "(-inf,0)".
     * A value that is not a number, or no bounds, gives null.
     */
    private fun bucketOf(value: Any?, interval: List<Number>?): String? {
        if (value !is Number || interval.isNullOrEmpty()) return null
        val v = value.toDouble()
        // Bounds may arrive unordered; labels print them as given, so a bound of 10.0 shows as
        // 10.0, not 10.
        val sorted = interval.sortedBy { it.toDouble() }
        if (v < sorted[0].toDouble()) return "(-inf,${sorted[0]})"
        for (i in 0 until sorted.size - 1) {
            if (v < sorted[i + 1].toDouble()) return "[${sorted[i]},${sorted[i + 1]})"
        }
        return "[${sorted.last()},+inf)"
    }
}
