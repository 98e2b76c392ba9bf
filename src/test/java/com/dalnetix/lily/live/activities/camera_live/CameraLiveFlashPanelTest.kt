package com.dalnetix.lily.live.activities.camera_live

import android.view.View
import app.binding.CameraLiveBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The camera live screen's flash panel (ToggleVisibilityListener): its button opens and closes it, its switch lights
 * the back camera's flash and closes it; the front camera has no flash, so the button goes; the next screen opens
 * on the camera last switched to.
 */
@RunWith(RobolectricTestRunner::class)
class CameraLiveFlashPanelTest {
    @Test
    fun theFlashPanelLightsTheBackCameraAndTheFrontCameraHidesIt() {
        val activity = Robolectric.buildActivity(RTMPCameraLiveActivity::class.java).setup().get()
        val binding = activity.getBinding<CameraLiveBinding>()
        binding.ivFlash.performClick()
        assertEquals(View.VISIBLE, binding.llFlashPanel.visibility)
        binding.ivFlash.performClick()
        assertEquals(View.GONE, binding.llFlashPanel.visibility)

        binding.ivFlash.performClick()
        binding.swFlash.performClick()
        assertTrue(binding.cameraView.camera.isFlashOn)
        assertEquals(View.GONE, binding.llFlashPanel.visibility)

        binding.ivFlash.performClick()
        binding.ivSwitchCamera.performClick()
        assertEquals(View.GONE, binding.ivFlash.visibility)
        assertEquals(View.GONE, binding.llFlashPanel.visibility)

        // The next camera screen opens on the camera last switched to (mirrored, without the flash button).
        val next = Robolectric.buildActivity(RTMPCameraLiveActivity::class.java).setup().get().getBinding<CameraLiveBinding>()
        assertTrue(next.cameraView.camera.isFront())
        assertEquals(-1f, next.cameraView.scaleX)
        assertEquals(View.GONE, next.ivFlash.visibility)
    }
}
