package com.dalnetix.lily.live.activities.audiolive

import android.os.Looper
import android.view.View
import broadcast.StreamConfig
import java.io.File
import com.dalnetix.lily.live.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The audio recorder: its button records the microphone into a file through its own listener; ending it leaves the file and tells that it is saved. */
@RunWith(RobolectricTestRunner::class)
class RecorderAudioLiveActivityTest {
    @Test
    fun recordsAndEndingTellsTheRecordingIsSaved() {
        val screen = Robolectric.buildActivity(RecorderAudioLiveActivity::class.java).setup().get()
        val binding = screen.binding
        assertEquals(View.GONE, binding.ivChat.visibility)
        assertEquals(View.GONE, binding.hostInfo.tvViewCount.visibility)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))

        binding.btnGoLive.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, binding.ivEndLive.visibility)
        val file = File((screen.streamSession!!.config as StreamConfig).audioSink.filePath)
        assertTrue(file.name.endsWith(".m4a"))
        assertEquals(View.VISIBLE, binding.chronometerTimer.visibility)
        Thread.sleep(500)

        binding.ivEndLive.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, screen.streamSession!!.status.state)
        assertEquals(View.VISIBLE, binding.btnGoLive.visibility)
        assertEquals(View.GONE, binding.pbEndStream.visibility)
        assertEquals(screen.getString(R.string.audio_record_saved), ShadowToast.getTextOfLatestToast())
        assertTrue(file.length() > 0)
    }

    @Test
    fun aRecordingThatStopsOnItsOwnIsNotToldAsSaved() {
        val screen = Robolectric.buildActivity(RecorderAudioLiveActivity::class.java).setup().get()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        screen.binding.btnGoLive.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        screen.streamSession!!.stop(screen.sessionListener)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, screen.binding.btnGoLive.visibility)
        assertNull(ShadowToast.getTextOfLatestToast())
    }
}
