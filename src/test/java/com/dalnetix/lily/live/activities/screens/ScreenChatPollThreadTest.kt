package com.dalnetix.lily.live.activities.screens

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import session.StreamSession
import java.math.BigInteger
import java.time.Duration

/** The YouTube token screen live's viewer-count poll: it runs while the stream is live and ends its thread after. */
@RunWith(RobolectricTestRunner::class)
class ScreenChatPollThreadTest {
    @Test
    fun thePollRepeatsWhileLiveAndQuitsOnceTheStreamEnded() {
        val screen = YoutubeScreenTokenActivity()
        val session = StreamSession(RuntimeEnvironment.getApplication())
        session.start(Any(), null)
        screen.streamController = session
        screen.counter = BigInteger.valueOf(80)
        val thread = ScreenChatPollThread(screen)

        shadowOf(thread.looper).idleFor(Duration.ofSeconds(30))
        // Live, with no broadcast yet: no viewer request, the next poll is planned (every 60 s above 50 viewers).
        assertTrue(thread.handler.hasCallbacks(thread.pollTask))
        assertTrue(thread.isAlive)

        session.stop()
        shadowOf(thread.looper).idleFor(Duration.ofSeconds(60))
        thread.join(5000)
        assertFalse(thread.isAlive)
    }
}
