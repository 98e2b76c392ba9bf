package app.discover2

import app.discover.FeedFilters

/**
 * Immutable screen state for the Discover feed.
 */
data class FeedUiState(
    val filters: FeedFilters,
    val search: String,
    val rows: List<UiState>,
    val count: Long?,
    val liveCount: Long?,
    val loadingMore: Boolean,
    val refreshing: Boolean,
    val generation: Int,
    val rowsTab: FeedMode,
    val rowsPlatform: String?,
    val fromCache: Boolean,
)
