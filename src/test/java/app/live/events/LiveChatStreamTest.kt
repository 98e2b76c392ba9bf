package app.live.events

import com.google.api.services.youtube.model.LiveChatMessageListResponse
import java.io.StringReader
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The YouTube live chat stream: how its HTTP errors are sorted, and how its chunks are read. */
class LiveChatStreamTest {

    @Test
    fun httpErrorsSortIntoFatalRetryableAndFailed() {
        assertEquals(FatalResult("liveChatEnded"), LiveChatStream.toStreamError(403, "liveChatEnded quotaExceeded"))
        assertEquals(FatalResult("liveChatNotFound"), LiveChatStream.toStreamError(404, ""))
        assertEquals(FatalResult("unauthorized"), LiveChatStream.toStreamError(401, "rateLimitExceeded"))
        assertEquals(FatalResult("quotaExceeded"), LiveChatStream.toStreamError(403, "quotaExceeded"))
        assertEquals(RetryableResult, LiveChatStream.toStreamError(429, ""))
        assertEquals(RetryableResult, LiveChatStream.toStreamError(500, "rateLimitExceeded"))
        val other = LiveChatStream.toStreamError(500, "boom")
        assertTrue(other is FailedResult && other.cause.message == "HTTP 500")
    }

    @Test
    fun aTruncatedStreamEndsTheListAfterTheWholeChunks() {
        val body = """[{"nextPageToken":"a","items":[]},{"nextPageToken":"b","items":[]},"""
        val read = mutableListOf<LiveChatMessageListResponse>()
        runBlocking { LiveChatStream.parseMessages(StringReader(body)) { read.add(it) } }
        assertEquals(listOf("a", "b"), read.map { it.nextPageToken })
    }
}
