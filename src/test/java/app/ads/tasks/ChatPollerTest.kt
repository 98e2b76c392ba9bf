package app.ads.tasks

import android.os.SystemClock
import com.dalnetix.lily.live.model.DataResult
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChatPollerTest {

    @Test
    fun pagesGoToTheListenerAndAFailedPollHoldsTheNextOffAMinute() = runBlocking {
        val pages = mutableListOf<Any?>()
        val poller = ChatPoller(
            chatStreamer = { _: String -> flowOf(DataResult.Success(listOf("hi")), DataResult.Error("quota")) },
            pollIntervalMs = { 10_000L },
            isChatVisibleProvider = { true },
            onSuccess = { pages.add(it) },
        )
        assertTrue(poller.shouldPollChat())
        poller.collectChat("chat-1")
        assertEquals(listOf<Any?>(listOf("hi")), pages)
        assertEquals(SystemClock.elapsedRealtime() + 60_000L, poller.lastChatTime)
        assertFalse(poller.shouldPollChat())
    }
}
