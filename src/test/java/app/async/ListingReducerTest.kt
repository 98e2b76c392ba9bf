package app.async

import org.junit.Assert.assertEquals
import org.junit.Test

class ListingReducerTest {

    @Test
    fun aFirstPageShowsLoadingOnlyWhenEmptyAndANextPageOnlyMarksLoadingMore() {
        val empty = Listing()
        assertEquals(Listing(status = LoadStatus.LOADING, refreshing = true), ListingReducer(null, true)(empty))

        val media = FbMedia(MediaKind.VIDEO, "1", "1", null, 0L, null, null, null, false, null, null, null)
        val shown = Listing(items = listOf(media), cursor = "c1", status = LoadStatus.IDLE, loadingMore = true)
        assertEquals(shown.copy(loadingMore = false, refreshing = false), ListingReducer(null, false)(shown))
        assertEquals(shown.copy(loadingMore = true), ListingReducer("c1", true)(shown.copy(loadingMore = false)))
    }
}
