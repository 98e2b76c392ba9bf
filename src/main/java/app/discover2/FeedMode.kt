package app.discover2

import app.discover.FeedFilters
import app.discover.SortOrder

/** The tabs of the discover feed. */
enum class FeedMode {
    RANKING,
    NEW,
    LIVE;

    companion object {
        /** The live filter wins over the sort; the newest sort is the NEW tab, every other sort RANKING. */
        fun deriveFeedMode(filters: FeedFilters): FeedMode = when {
            filters.liveOnly -> LIVE
            filters.sort == SortOrder.NEWEST -> NEW
            else -> RANKING
        }

        /**
         * The filters that open [mode]: live turns the live filter on; new and ranking turn it off
         * and sort by the newest or by [rankingSort]. The other filters stay.
         */
        fun filtersFor(filters: FeedFilters, mode: FeedMode, rankingSort: SortOrder): FeedFilters = when (mode) {
            LIVE -> filters.copy(liveOnly = true)
            NEW -> filters.copy(liveOnly = false, sort = SortOrder.NEWEST)
            RANKING -> filters.copy(liveOnly = false, sort = rankingSort)
        }
    }
}
