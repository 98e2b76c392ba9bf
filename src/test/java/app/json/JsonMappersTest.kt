package app.json

import app.schedule.BroadcastPlatform
import app.schedule.ScheduledBroadcast
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class JsonMappersTest {

    @Test
    fun storedBroadcastReadsBackAsWrittenAndAnUnknownPlatformAsYoutube() {
        val written = ScheduledBroadcast(
            broadcastId = "b1", title = "Night run", scheduledStartMs = 1_700_000_000_000L,
            platform = BroadcastPlatform.TWITCH, durationMin = 90, categoryName = "Games", createdAtMs = 5L,
        )
        assertEquals(written, JsonMappers.toScheduledBroadcast(JSONObject(written.toJson().toString())))

        val odd = JSONObject(written.toJson().toString()).put("platform", "myspace")
        assertEquals(BroadcastPlatform.YOUTUBE, JsonMappers.toScheduledBroadcast(odd).platform)
    }
}
