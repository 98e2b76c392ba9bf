/*
 * Holds summary fields as strings, plus optional viewer text and message count.
 */
package app.background

data class Summary(
    val position: String,
    val total: String,
    val duration: String,
    val viewers: String?,
    val messages: Int?
)
