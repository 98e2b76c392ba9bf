package com.dalnetix.lily.live.activities.camera_live

import android.os.Looper
import android.view.View
import app.binding.CameraLiveBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.io.File
import java.time.Duration

/**
 * The camera recorder: no chat row; its button records to a movie file through its own listener (the camera gives no
 * frames: the microphone's sound is what is written); its end button ends it and leaves the file.
 */
@RunWith(RobolectricTestRunner::class)
class RecorderCameraLiveActivityTest {
    @Test
    fun recordsToAMovieFileAndEndingBringsTheReadyStateBack() {
        val screen = Robolectric.buildActivity(RecorderCameraLiveActivity::class.java).setup().get()
        val binding = screen.getBinding<CameraLiveBinding>()
        assertEquals(View.GONE, binding.headerView.ivChat.visibility)
        assertEquals(View.GONE, binding.headerView.edtChatInput.visibility)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))

        binding.btnGoLive.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val file = File(screen.deviceInfo!!.filePath)
        assertTrue(file.name.endsWith(".mp4"))
        assertEquals(View.VISIBLE, binding.ivEndLive.visibility)
        assertEquals(View.VISIBLE, binding.chronometerTimer.visibility)
        ShadowSystemClock.advanceBy(Duration.ofMillis(300))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, binding.liveStats.root.visibility)
        Thread.sleep(500)

        screen.alertPending = true
        binding.ivEndLive.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(screen.streamSession)
        assertFalse(screen.alertPending)
        assertEquals(View.VISIBLE, binding.btnGoLive.visibility)
        assertEquals(View.GONE, binding.pbEndStream.visibility)
        assertTrue(file.length() > 0)
    }
}
