/*
 * Holds the end-summary totals, each nullable and defaulting to null.
 */
package app.live.summary

data class SummaryCounts(
    val peakViewers: Int? = null,
    val chatMessages: Int? = null,
    val newFollows: Int? = null,
    val likes: Long? = null,
    val views: Long? = null
)
