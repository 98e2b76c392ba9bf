package app.discover2

import app.discover.RankedItem

/**
 * One load of the feed: the pager for the next pages, its first ranked rows, the rows shown above
 * them, whether the load failed, the channel count (for the header) and the live count. The counts
 * are null when they could not be had.
 */
data class DiscoverPage(
    val pager: DiscoverFeed?,
    val streamers: List<RankedItem>,
    val top: List<UiState>,
    val failed: Boolean,
    val cursorStart: Long?,
    val cursorEnd: Long?,
)
