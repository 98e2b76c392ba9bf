package app.async

import com.dalnetix.lily.live.model.DataResult

/**
 * Takes a fetched page into a [Listing]: a first page ([cursor] null) replaces the items, a next page
 * is appended (an item already listed keeps its place); a failed first page turns the listing to
 * ERROR, a failed next page only stops loading more.
 */
class PageReducer(private val result: DataResult<*>, private val cursor: String?) : Function1<Listing, Listing> {
    override fun invoke(listing: Listing): Listing = when (result) {
        is DataResult.Success<*> -> {
            val page = result.value as FbPage
            listing.copy(
                items = if (cursor == null) page.items else (listing.items + page.items).distinctBy { it.id },
                cursor = page.nextCursor,
                status = LoadStatus.LOADED,
                loadingMore = false,
                refreshing = if (cursor == null) false else listing.refreshing,
            )
        }
        else -> if (cursor != null) listing.copy(loadingMore = false)
            else listing.copy(status = LoadStatus.ERROR, refreshing = false, loadingMore = false)
    }
}
