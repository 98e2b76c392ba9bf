package com.dalnetix.lily.live.activities.audiolive

import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.accountlink.RestreamViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import player.state.StreamStatus
import java.time.Duration

/** Audio-only live through Restream: it needs the Restream sign-in, and the session's states switch its controls. */
@RunWith(RobolectricTestRunner::class)
class RestreamAudioLiveActivityTest {
    @Test
    fun goLiveAsksForTheSignInAndTheStatesSwitchTheControls() {
        val screen = Robolectric.buildActivity(RestreamAudioLiveActivity::class.java).setup().get()
        val binding = screen.binding
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))

        binding.btnGoLive.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(screen.getString(com.dalnetix.lily.live.R.string.live_sign_in_first), ShadowToast.getTextOfLatestToast())
        // The sign-in asked is the Restream view model's (RestreamViewModelGetter) repository's.
        assertSame(ViewModelProvider(screen)[RestreamViewModel::class.java].restreamRepository, screen.restreamRepository)
        assertNull(screen.streamSession)
        assertTrue(binding.btnGoLive.isEnabled)

        screen.handleStreamEvent(StreamStatus(1, null))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, binding.btnGoLive.isEnabled)
        assertEquals(View.VISIBLE, binding.pbGoLive.visibility)

        screen.setChatVisible(true)
        screen.handleStreamEvent(StreamStatus(0, null))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, binding.webChatBox.visibility)
        assertTrue(binding.btnGoLive.isEnabled)
        assertEquals(View.GONE, binding.pbGoLive.visibility)
    }
}
