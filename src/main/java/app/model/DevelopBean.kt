/*
 * Immutable pair of a title string and a state string.
 */
package app.model

data class DevelopBean(
    val title: String,
    val state: String
)
