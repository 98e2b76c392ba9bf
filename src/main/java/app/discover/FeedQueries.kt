package app.discover

/** The queries whose counts add up to the number of channels a feed shows. */
object FeedQueries {

    /**
     * The live feed counts the channels live at [serverNow]; every other feed counts the channels
     * listed and not yet expired at [serverNow] (the sort does not change the count). [now] is the
     * local time the caller asks for, kept apart from [serverNow] which the queries compare with.
     */
    fun countQueries(filters: FeedFilters, now: Long, serverNow: Long): List<QuerySpec> =
        if (filters.liveOnly) listOf(liveRow(filters, serverNow, 0L))
        else listOf(expiringRow(buildFilters(filters), Order("joinedAt", true), serverNow, 0L))
}
