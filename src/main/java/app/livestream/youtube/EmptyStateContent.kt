package app.livestream.youtube

/** The YouTube page's empty state: an icon, a title, a message and a button label (resource ids). */
data class EmptyStateContent(
    val iconRes: Int,
    val titleRes: Int,
    val messageRes: Int,
    val buttonRes: Int,
)
