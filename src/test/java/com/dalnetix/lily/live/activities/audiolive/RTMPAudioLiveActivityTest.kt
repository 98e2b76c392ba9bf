package com.dalnetix.lily.live.activities.audiolive

import android.os.Looper
import android.view.View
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

/** Audio-only live to a custom RTMP server: its go-live button starts the stream and the starters switch the controls. */
@RunWith(RobolectricTestRunner::class)
class RTMPAudioLiveActivityTest {
    @Test
    fun goLiveShowsTheLiveControlsOnceAndEndingBringsTheReadyStateBack() {
        val screen = Robolectric.buildActivity(RTMPAudioLiveActivity::class.java).setup().get()
        val binding = screen.binding
        // Its account view model comes from Hilt's factory: no destination saved, no user.
        assertNull(screen.getCurrentUser())
        // The go-live button drops taps within a second of the last one (the clock starts near zero here).
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))

        binding.btnGoLive.performClick()
        binding.btnGoLive.performClick()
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
    }
}
