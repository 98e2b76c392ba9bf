package app.discover2

import app.discover.FeedFilters

/**
 * A snapshot of the Discover feed: header, streamer rows, top and main rows, and the cursors.
 */
class FeedState(
    val header: DiscoverFeed.Header?,
    val streamers: List<Streamer>,
    val top: List<LiveRow>,
    val rows: List<LiveRow>,
    val cursorStart: Long?,
    val cursorEnd: Long?,
    val updatedAt: Long,
)

/**
 * Everything one feed rebuild reads, taken as a single snapshot.
 */
data class Input(
    val streamers: List<StreamerInfo>,
    val ownUid: String?,
    val filters: FeedFilters,
    val defaults: FeedFilters,
    val search: String,
    val count: Long?,
    val ranking: Boolean,
    val coldStart: Boolean,
    val endReached: Boolean,
)
