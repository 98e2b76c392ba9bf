package com.dalnetix.lily.live.activities.camera_live

import android.os.Looper
import android.view.View
import ads.AdHolder
import app.binding.CameraLiveBinding
import com.appodeal.ads.nativead.NativeAdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import player.state.StreamStatus

/**
 * The end screen's back button (CameraLiveClickListener kind 1): the end screen's ads are released once, the end
 * screen closes and the custom RTMP screen stays, ready for another live.
 */
@RunWith(RobolectricTestRunner::class)
class CameraLiveClickListenerTest {
    @Test
    fun closingTheEndScreenReleasesItsAdsAndLeavesTheScreenReady() {
        val screen = Robolectric.buildActivity(RTMPCameraLiveActivity::class.java).setup().get()
        screen.onStateChanged(StreamStatus(3, null))
        shadowOf(Looper.getMainLooper()).idle()
        screen.onStateChanged(StreamStatus(0, null))
        shadowOf(Looper.getMainLooper()).idle()
        var released = 0
        screen.adHolder = AdHolder { released++ }
        screen.nativeAdView = NativeAdView(screen)
        val end = screen.endStream
        assertEquals(View.VISIBLE, end.rootView.visibility)

        end.btnBack.performClick()
        end.btnBack.performClick()

        assertEquals(1, released)
        assertNull(screen.adHolder)
        assertNull(screen.nativeAdView)
        assertEquals(View.GONE, end.rootView.visibility)
        assertFalse(screen.isFinishing)
        assertTrue(screen.getBinding<CameraLiveBinding>().btnGoLive.isEnabled)
    }
}
