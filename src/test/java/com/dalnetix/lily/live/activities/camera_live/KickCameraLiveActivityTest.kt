package com.dalnetix.lily.live.activities.camera_live

import android.os.Looper
import android.view.View
import java.time.Duration
import app.binding.CameraLiveBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Kick camera screen opens on its Hilt base (the injector switch fills it); going live without a Kick account asks to sign in again; back closes its category sheet. */
@RunWith(RobolectricTestRunner::class)
class KickCameraLiveActivityTest {
    @Test
    fun goLiveWithoutAKickAccountAsksToSignInAgainAndBackClosesTheSheet() {
        val screen = Robolectric.buildActivity(KickCameraLiveActivity::class.java).setup().get()
        assertNotNull(screen.preferencesHelper)
        val binding = screen.getBinding<CameraLiveBinding>()

        // Past the go-live button's one-second debounce from the clock's start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        binding.btnGoLive.performClick()
        repeat(100) {
            if (screen.snackbar != null) return@repeat
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(screen.snackbar!!.isShownOrQueued)
        assertTrue(binding.btnGoLive.isEnabled)

        screen.setSheetVisible(true)
        assertEquals(View.VISIBLE, binding.actionsBar.visibility)
        assertTrue(screen.toggleEnabler.isEnabled)
        screen.onBackPressedDispatcher.onBackPressed()
        assertFalse(screen.toggleEnabler.isEnabled)
    }
}
