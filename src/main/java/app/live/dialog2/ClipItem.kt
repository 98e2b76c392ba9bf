package app.live.dialog2

/**
 * clipCount is nullable, so a row can carry no count at all.
 */
private data class Item(
    val title: String,
    val meta: String,
    val thumbnailUrl: String?,
    val isVod: Boolean,
    val clipCount: Int?
)
