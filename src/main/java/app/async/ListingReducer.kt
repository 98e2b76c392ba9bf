package app.async

/**
 * Marks a [Listing] as loading: a first page (no [cursor]) shows LOADING while empty and takes the
 * [refreshing] flag; a next page only sets `loadingMore`.
 */
class ListingReducer(private val cursor: String?, private val refreshing: Boolean) : Function1<Listing, Listing> {
    override fun invoke(it: Listing): Listing =
        if (cursor == null) {
            // On a first page, existing items keep their status so content stays visible while
            // refreshing. A stale loadingMore is cleared.
            it.copy(
                status = if (it.items.isEmpty()) LoadStatus.LOADING else it.status,
                loadingMore = false,
                refreshing = refreshing
            )
        } else {
            // A next page leaves status and items untouched.
            it.copy(loadingMore = true)
        }
}
