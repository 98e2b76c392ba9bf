package app.live.dialog

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import rtmp.RtmpConnectionListener
import rtmp.RtmpPublisher

/**
 * The publisher's reconnecting listener (the multistream picker's rows, kind 9, run through GoLiveFragmentTest's
 * multistream sign-in): a failed connection is retried while attempts remain, and passed on otherwise.
 */
@RunWith(RobolectricTestRunner::class)
class SwitchingListenerTest {
    private class Outcomes : RtmpConnectionListener {
        val events = mutableListOf<String>()
        override fun onConnectionSuccess() { events += "connected" }
        override fun onConnectionFailed(reason: String) { events += "failed: $reason" }
        override fun onDisconnect() { events += "disconnected" }
        override fun onAuthError() { events += "auth" }
    }

    private fun publisher(outcomes: Outcomes, maxAttempts: Int) = RtmpPublisher().apply {
        connectionListener = outcomes
        url = "rtmp://live.example.com/app/key"
        connection = Any()
        connected = true
        maxReconnectAttempts = maxAttempts
    }

    @Test
    fun aFailureWithNoAttemptLeftIsPassedOn() {
        val outcomes = Outcomes()
        SwitchingListener(publisher(outcomes, 0), 0).onConnectionFailed("timeout")
        assertEquals(listOf("failed: timeout"), outcomes.events)
    }

    @Test
    fun aFailureIsRetriedUntilTheAttemptsAreUsedThenPassedOn() {
        val outcomes = Outcomes()
        val publisher = publisher(outcomes, 1)
        SwitchingListener(publisher, 0).onConnectionFailed("timeout")
        // The retry runs on its own thread and, as nothing connects here, fails; with its one attempt used the
        // failure goes on to the owner's listener.
        repeat(100) { if (outcomes.events.isEmpty()) Thread.sleep(50) }
        assertEquals(listOf("failed: reconnect failed"), outcomes.events)
        assertEquals(1, publisher.reconnectAttempts)
        assertEquals(false, publisher.connected)
    }

    @Test
    fun aSuccessGivesBackTheAttempts() {
        val outcomes = Outcomes()
        val publisher = publisher(outcomes, 3)
        publisher.reconnectAttempts = 2
        SwitchingListener(publisher, 0).onConnectionSuccess()
        assertEquals(0, publisher.reconnectAttempts)
        assertEquals(listOf("connected"), outcomes.events)
    }
}
