package com.dalnetix.lily.live.activities.camera_live

import app.binding.CameraLiveBinding
import app.ixsator.BackgroundBlurFilter
import app.ixsator.FaceWarpFilter
import app.live.ui2.CameraLiveAction
import app.live.ui2.OverlayItem
import com.google.mlkit.common.sdkinternal.MlKitContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The camera live screen makes its GL effects renderer with its views and hands it to the camera view, whose preview
 * frames feed its face and selfie analyzers; an effect picked in the effects panel (CameraLiveAction kind 3) goes onto
 * it, and the panel's "none" takes it off again.
 */
@RunWith(RobolectricTestRunner::class)
class CameraLiveEffectsTest {
    @After
    fun forgetMlKitContext() {
        // A static singleton shared by the tests of this sandbox, cleared as LiveCameraPresenterTest clears it.
        MlKitContext::class.java.declaredFields
            .filter { java.lang.reflect.Modifier.isStatic(it.modifiers) && it.type == MlKitContext::class.java }
            .forEach { it.isAccessible = true; it.set(null, null) }
    }

    @Test
    fun aPickedEffectReachesTheCameraRendererAndNoneTakesItOff() {
        // What the manifest's MlKitInitProvider does when the app starts.
        MlKitContext.initializeIfNeeded(RuntimeEnvironment.getApplication())
        val screen = Robolectric.buildActivity(RecorderCameraLiveActivity::class.java).setup().get()
        val cameraView = screen.getBinding<CameraLiveBinding>().cameraView
        val renderer = screen.glRenderer!!
        assertEquals(listOf(renderer), cameraView.surfaceCallbacks)
        assertFalse(renderer.isReady())

        CameraLiveAction(screen, 3)(OverlayItem(bitmap = null, reshapeLevel = 2))
        val warp = renderer.particleSystem as FaceWarpFilter
        assertEquals(2, warp.level)
        assertSame(warp, renderer.host)
        assertTrue(renderer.isReady())
        // A preview frame goes to the face analyzer the effect put on, with the camera's rotation.
        val smoother = renderer.faceAnalyzer!!
        cameraView.presenter.faceAnalyzer.processFrame(4, 2, 270, ByteArray(12))
        assertEquals(270, renderer.rotation)
        assertTrue(smoother.lastSeenNanos != 0L)

        CameraLiveAction(screen, 3)(OverlayItem(bitmap = null))
        assertNull(renderer.particleSystem)
        assertNull(renderer.faceAnalyzer)
        assertTrue(smoother.stopped)
        assertFalse(renderer.isReady())
    }

    @Test
    fun theBackgroundBlursSelfieMaskTakesThePreviewFrames() {
        MlKitContext.initializeIfNeeded(RuntimeEnvironment.getApplication())
        val screen = Robolectric.buildActivity(RecorderCameraLiveActivity::class.java).setup().get()
        val renderer = screen.glRenderer!!

        CameraLiveAction(screen, 3)(OverlayItem(bitmap = null, backgroundBlur = true))
        assertTrue(renderer.faceTrack is BackgroundBlurFilter)
        val processor = renderer.poseAnalyzer!!
        screen.getBinding<CameraLiveBinding>().cameraView.presenter.poseAnalyzer.processFrame(4, 2, 0, ByteArray(12))
        assertTrue(processor.lastProcessedTime != 0L)
    }
}
