package app.async

/**
 * One page-able list of the Facebook feed: its [items], the paging [cursor], a load [status], and the
 * [loadingMore] / [refreshing] flags.
 */
data class Listing(
    val items: List<FbMedia> = emptyList(),
    val cursor: String? = null,
    val status: LoadStatus = LoadStatus.IDLE,
    val loadingMore: Boolean = false,
    val refreshing: Boolean = false
)
