/*
 * Holds one running aggregate for a metric group. addValue increments the count, adds Number
 * values to sum when the SUM or AVG bit is set, appends raw values to a lazily created array when
 * VALUES is set, and stamps endTime with the current clock. restore overwrites those running
 * fields in one step. toJson renders params plus whichever metric fields the aggregationTypes bits
 * select.
 */
package com.bytedance.applog.aggregation

import org.json.JSONArray
import org.json.JSONObject

class AggregateMetric(
    val name: String,
    val groupId: String,
    val aggregationTypes: Int,
    val startTime: Long,
    val params: JSONObject?,
    val interval: String?
) {

    var count = 0
        private set
    var sum = 0.0
        private set
    /**
     * Starts equal to startTime and then holds the time of the last addValue, or a restored value.
     */
    var endTime: Long
    var values: JSONArray? = null

    init {
        endTime = startTime
    }

    fun addValue(value: Any?) {
        count++
        if ((aggregationTypes and (Aggregation.SUM or Aggregation.AVG)) > 0) {
            if (value is Number) {
                // Only Number values add to the sum, and only when SUM or AVG is set.
                sum += value.toDouble()
            }
        }
        if ((aggregationTypes and Aggregation.VALUES) > 0) {
            if (values == null) {
                values = JSONArray()
            }
            values?.put(value)
        }
        endTime = System.currentTimeMillis()
    }

    fun restore(count: Int, sum: Double, endTime: Long, values: JSONArray?) {
        this.count = count
        this.sum = sum
        this.endTime = endTime
        this.values = values
    }

    fun toJson(): JSONObject {
        // params are merged into a fresh object first, so params itself is left unchanged and
        // metrics_ keys written below override any param keys with the same name.
        val result = JSONObject().merge(params)
        result.put("metrics_start_ms", startTime)
        result.put("metrics_end_ms", endTime)
        result.put("metrics_aggregation", aggregationTypes)
        result.put("metrics_count", count)
        if ((aggregationTypes and Aggregation.SUM) > 0) {
            result.put("metrics_sum", sum)
        }
        if ((aggregationTypes and Aggregation.AVG) > 0) {
            // The average is computed here from the running sum. count includes non-Number values,
            // so those lower the result: sum 9.0 over count 3 gives 3.0.
            result.put("metrics_avg", sum / count)
        }
        if ((aggregationTypes and Aggregation.VALUES) > 0) {
            result.put("metrics_values", values)
        }
        if ((aggregationTypes and Aggregation.INTERVAL) > 0) {
            result.put("metrics_interval", interval)
        }
        return result
    }

}
