package app.async

import com.dalnetix.lily.live.model.DataResult
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FacebookFeedTest {

    private fun live(id: String, status: String, length: Double = 60.0) =
        """{"id":"$id","status":"$status","creation_time":"2026-12-01T10:00:00+0000","video":{"id":"v$id","length":$length}}"""

    @Test
    fun aLivePageKeepsKnownStatusesAndANextPageAppendsWithoutRepeats() {
        val first = FacebookParser.liveVideos(JSONObject(
            """{"data":[${live("1", "LIVE")},${live("2", "VOD", 30000.0)},${live("3", "SCHEDULED")}],
               "paging":{"next":"https://graph","cursors":{"after":"c1"}}}"""))
        assertEquals(listOf("1", "2"), first.items.map { it.id })
        assertEquals(listOf(true, false), first.items.map { it.isLiveNow })
        // A VOD of eight hours or more gets no duration; a running live none either.
        assertEquals(listOf(null, null), first.items.map { it.durationSec })
        assertEquals("c1", first.nextCursor)

        val loaded = PageReducer(DataResult.Success(first), null)(Listing(status = LoadStatus.LOADING))
        assertEquals(LoadStatus.LOADED, loaded.status)
        // The last page (no paging.next) ends the cursor.
        val next = FacebookParser.liveVideos(JSONObject("""{"data":[${live("2", "VOD")},${live("4", "VOD")}],"paging":{"cursors":{"after":"c2"}}}"""))
        val appended = PageReducer(DataResult.Success(next), "c1")(loaded.copy(loadingMore = true))
        assertEquals(listOf("1", "2", "4"), appended.items.map { it.id })
        assertEquals(null, appended.cursor)
        // A failed next page keeps what is listed; a failed first page shows the error.
        assertEquals(appended.copy(loadingMore = false), PageReducer(DataResult.Error("x"), "c2")(appended.copy(loadingMore = true)))
        assertEquals(LoadStatus.ERROR, PageReducer(DataResult.Error("x"), null)(appended).status)
    }
}
