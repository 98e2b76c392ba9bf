package app.discover2

/**
 * The cursors are null when the page has no boundary to continue from.
 */
data class DiscoverPage(
    val pager: DiscoverFeed,
    val streamers: List<Streamer>,
    val top: List<ViewerState>,
    val hasMore: Boolean,
    val startCursor: Long?,
    val endCursor: Long?,
)
