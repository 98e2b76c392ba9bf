/*
 * Immutable feed filter settings; every field has a default, so FeedFilters() sorts by ALL_TIME.
 */
package app.discover

data class FeedFilters(
    val platform: String? = null,
    val liveOnly: Boolean = false,
    val languages: List<String> = emptyList(),
    val category: String? = null,
    val game: String? = null,
    val sort: SortOrder =
        SortOrder.ALL_TIME
)
