package app.discover

/** Sort orders of the discover feed, in the order the sort sheet lists them. */
enum class SortOrder {
    ALL_TIME,
    TOP_WEEK,
    FOLLOWERS,
    NEWEST;

    companion object {
        val all: List<SortOrder> = entries.toList()
    }
}
