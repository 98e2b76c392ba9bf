/*
 * Ranking rows are loaded only when climbing goes through the API; otherwise an empty list returns
 * without loading.
 */
package app.discover2

import app.discover.SortOrder

/**
 * Any sort other than ALL_TIME or TOP_WEEK falls back to ALL_TIME.
 */
internal suspend fun DiscoverFeedViewModel.fetchRankings(
    climbViaApi: Boolean,
    query: String,
    time: Long,
    state: FeedUiState
): List<ViewerRow> =
    if (!climbViaApi) emptyList() else loadFeedItems(
        query, time,
        state.filters.platform,
        state.filters.sort.takeIf { it == SortOrder.ALL_TIME || it == SortOrder.TOP_WEEK }
            ?: SortOrder.ALL_TIME
    )
