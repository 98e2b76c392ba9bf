/*
 * Placed, scaled overlay content with an id and active time range.
 */
package app.callbacks2

data class TimedOverlay(
    val id: Long,
    val content: ListItem,
    val anchorX: Float,
    val anchorY: Float,
    val scale: Float,
    val range: SourceRange
)
