package com.dalnetix.lily.live.activities.camera_live

import android.os.Looper
import android.view.View
import app.binding.CameraLiveBinding
import app.camera.StreamStateHolder
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The camera live screen's mic-busy label (CameraLiveCoroutine's lifecycle kind collects StreamStateHolder into
 * ads.EventCollector kind 12): it shows while another capture streams and goes when that one stops.
 */
@RunWith(RobolectricTestRunner::class)
class CameraLiveMicBusyTest {
    @Before @After
    fun noCaptureStreams() = StreamStateHolder.setState(false)

    @Test
    fun theMicBusyLabelFollowsAnotherCapturesStream() {
        val activity = Robolectric.buildActivity(RTMPCameraLiveActivity::class.java).setup().get()
        val label = activity.getBinding<CameraLiveBinding>().tvMicBusy
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, label.visibility)

        StreamStateHolder.setState(true)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, label.visibility)

        StreamStateHolder.setState(false)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, label.visibility)
    }
}
