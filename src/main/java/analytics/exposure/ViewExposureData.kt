/*
 * Pairs an exposure event name and JSON properties with a config that can be replaced later.
 */
package analytics.exposure

import org.json.JSONObject

data class ViewExposureData(
    val eventName: String? = null,
    val properties: JSONObject? = null,
    var config: ViewExposureConfig? = null,
)
