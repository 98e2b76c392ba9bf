package app.discover2

import app.discover.FeedFilters
import app.discover.RankedItem

/**
 * A cached Discover feed: its pager and ranked items, the top and shown rows, the counts and when it was loaded.
 */
class FeedState(
    val page: DiscoverFeed?,
    val items: List<RankedItem>,
    val topRows: List<UiState>,
    val rows: List<UiState>,
    val count: Long?,
    val liveCount: Long?,
    val refreshedAt: Long,
)

/**
 * Everything one feed rebuild reads, taken as a single snapshot.
 */
data class Input(
    val streamers: List<RankedItem>,
    val ownUid: String?,
    val filters: FeedFilters,
    val defaults: FeedFilters,
    val search: String,
    val count: Long?,
    val ranking: Boolean,
    val coldStart: Boolean,
    val endReached: Boolean,
)
