package app.callbacks2

/**
 * A timed overlay on the edited video: its [content] (sticker, styled text or QR code), where it
 * sits, its [scale] and the part of the timeline it shows in. [id] stays its key while edits copy
 * it with one field changed.
 */
data class OverlayItem(
    val id: Long,
    val content: ListItem,
    val positionX: Float,
    val positionY: Float,
    val scale: Float,
    val range: SourceRange,
)
