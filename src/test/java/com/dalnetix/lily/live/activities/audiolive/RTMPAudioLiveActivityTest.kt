package com.dalnetix.lily.live.activities.audiolive

import android.os.Looper
import android.view.View
import androidx.preference.PreferenceManager
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.RtmpServer
import org.junit.Assert.assertFalse
import org.robolectric.shadows.ShadowToast
import rtmp.preset.DestinationStore
import rtmp.preset.RtmpDestination
import rtmp.preset.StreamOrientation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/**
 * Audio-only live to a custom RTMP server: its go-live button publishes to the saved destination under its key and
 * sends the microphone's sound, the starters switch the controls, and the end button ends the stream.
 */
@RunWith(RobolectricTestRunner::class)
class RTMPAudioLiveActivityTest {
    @Test
    fun goLivePublishesToTheSavedDestinationAndEndingBringsTheReadyStateBack() {
        val screen = Robolectric.buildActivity(RTMPAudioLiveActivity::class.java).setup().get()
        val binding = screen.binding
        // Its account view model comes from Hilt's factory: no destination saved, no user, and its go-live starts nothing.
        assertNull(screen.getCurrentUser())
        // The go-live button drops taps within a second of the last one (the clock starts near zero here).
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        binding.btnGoLive.performClick()
        assertNull(screen.streamSession)
        assertEquals(screen.getString(R.string.rtmp_no_destination), ShadowToast.getTextOfLatestToast())

        val key = RtmpServer.key("audio")
        val store = DestinationStore(PreferenceManager.getDefaultSharedPreferences(screen), true)
        store.saveDestination(RtmpDestination("custom", RtmpServer.url, key, StreamOrientation.LANDSCAPE, "720p", 0L, 0L))
        store.setActiveDestination("custom")
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        binding.btnGoLive.performClick()
        binding.btnGoLive.performClick()
        assertTrue(RtmpServer.awaitCondition { screen.streamSession!!.status.state == 3 })
        assertTrue(RtmpServer.publishing(key))
        // The microphone's sound (silence under Robolectric, AAC by MediaCodec), its header and frames, arrives while live.
        assertTrue(RtmpServer.awaitCondition { RtmpServer.sendsAudio(key) })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, binding.btnGoLive.visibility)
        assertEquals(View.VISIBLE, binding.ivEndLive.visibility)
        assertEquals(View.VISIBLE, binding.chronometerTimer.visibility)

        binding.ivEndLive.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, binding.btnGoLive.visibility)
        assertTrue(binding.btnGoLive.isEnabled)
        assertEquals(View.GONE, binding.chronometerTimer.visibility)
        assertEquals(0, screen.streamSession?.status?.state ?: 0)
        assertFalse(RtmpServer.publishing(key))
    }
}
