/*
 * Cache key pairing feed filters with a search string; resetFilters clears platform and live-only
 * but keeps search.
 */
package app.discover2

import app.discover.FeedFilters

data class CacheKey(
    val filters: FeedFilters,
    val search: String
) {
    fun resetFilters(): CacheKey {
        return copy(
            filters = filters.copy(
                platform = null,
                liveOnly = false
            )
        )
    }

    override fun toString(): String = "Key(filters=$filters, search=$search)"
}
