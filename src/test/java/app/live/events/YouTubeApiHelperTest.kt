package app.live.events

import com.google.api.client.http.LowLevelHttpRequest
import com.google.api.client.json.gson.GsonFactory
import com.google.api.client.testing.http.MockHttpTransport
import com.google.api.client.testing.http.MockLowLevelHttpRequest
import com.google.api.client.testing.http.MockLowLevelHttpResponse
import com.google.api.services.youtube.YouTube
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class YouTubeApiHelperTest {

    /** A YouTube client whose server answers each request by its path, keeping the bodies sent. */
    private fun youTube(listed: String, sent: MutableMap<String, String>): YouTube {
        val transport = object : MockHttpTransport() {
            override fun buildRequest(method: String, url: String): LowLevelHttpRequest = object : MockLowLevelHttpRequest(url) {
                override fun execute(): MockLowLevelHttpResponse {
                    val path = url.substringBefore('?').substringAfter("/youtube/v3/")
                    sent["$method $path"] = contentAsString
                    sent["$path url"] = url
                    val body = when (path) {
                        "liveBroadcasts" -> if (method == "GET") listed else """{"id":"b1"}"""
                        "liveStreams" -> """{"id":"s1","cdn":{"ingestionInfo":{"ingestionAddress":"rtmp://a.rtmp.youtube.com/live2","streamName":"key-1"}}}"""
                        else -> """{"id":"b1"}"""
                    }
                    return MockLowLevelHttpResponse().setContentType("application/json").setContent(body)
                }
            }
        }
        return YouTube.Builder(transport, GsonFactory.getDefaultInstance(), null).setApplicationName("test").build()
    }

    @Test
    fun aBoundBroadcastMissingFromTheListIsNoData() {
        val error = assertThrows(Exception::class.java) {
            YouTubeApiHelper.createLiveEvent(youTube("""{"items":[{"id":"b0"}]}""", mutableMapOf()), null, "t", "public", null, false, null, null, null, null)
        }
        assertEquals("no data", error.message)
    }
}
