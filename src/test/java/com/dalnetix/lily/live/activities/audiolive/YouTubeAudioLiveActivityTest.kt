package com.dalnetix.lily.live.activities.audiolive

import android.os.Looper
import app.live.audio.YouTubeLiveCreateLambda
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.YouTubeEventData
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Audio-only live on YouTube: a broadcast is created first, the stream goes to its ingest, its end asks for a new one. */
@RunWith(RobolectricTestRunner::class)
class YouTubeAudioLiveActivityTest {
    @Test
    fun theCreatedBroadcastIsStreamedToAndItsEndAsksForANewOne() {
        val screen = Robolectric.buildActivity(YouTubeAudioLiveActivity::class.java).setup().get()
        val binding = screen.binding
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))

        binding.btnGoLive.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(screen.getString(R.string.live_sign_in_first), ShadowToast.getTextOfLatestToast())
        assertNull(screen.streamSession)

        val event = YouTubeEventData("b42", "chat42", "rtmp://a.rtmp.youtube.com/live2/", "key-42")
        runBlocking { YouTubeLiveCreateLambda(screen, "Night talk")(DataResult.Success(event)) }
        assertEquals("Night talk", screen.liveTitle)
        assertNotNull(screen.getLiveViewModel().savedStateHandle.get<String>("STREAM_DATA_KEY"))

        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        binding.btnGoLive.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("rtmp://a.rtmp.youtube.com/live2/key-42", screen.streamConfig)
        assertNotNull(screen.streamSession)

        binding.ivEndLive.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(screen.streamData)
        assertNull(screen.getLiveViewModel().savedStateHandle.get<String>("STREAM_DATA_KEY"))
        assertEquals(screen.getString(R.string.create_live), binding.btnGoLive.text.toString())
    }
}
