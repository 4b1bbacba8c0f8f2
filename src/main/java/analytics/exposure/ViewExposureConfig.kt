/*
 * Optional exposure settings: an area ratio and a visual-diagnosis flag defaulting to false.
 */
package analytics.exposure

data class ViewExposureConfig(
    val areaRatio: Float? = null,
    val visualDiagnosis: Boolean? = false,
)
