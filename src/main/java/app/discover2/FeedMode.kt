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
    }
}
