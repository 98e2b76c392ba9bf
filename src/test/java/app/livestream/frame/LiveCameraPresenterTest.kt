package app.livestream.frame

import android.app.ActivityManager
import android.content.Context
import app.gl.GlHandlerQueue
import app.handlers.FaceMeshSmoother
import app.segmentation.SelfieMaskProcessor
import com.dalnetix.lily.live.activities.camera_live.RTMPCameraLiveActivity
import filter.AdResponseErrorListener
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The camera live's GL renderer (LiveCameraPresenter, over AudioMixerState's GL pipeline): it is ready once a host
 * overlay is attached, which the GL queue draws; its release deletes the queue's own texture on the GL thread; a
 * selfie mask frame goes through the segmenter to the processor's handler as one byte per pixel, one frame at a
 * time; releasing the pose analyzer drops the effects it fed; little memory counts as a low-end device.
 */
@RunWith(RobolectricTestRunner::class)
class LiveCameraPresenterTest {
    init {
        // What the manifest's MlKitInitProvider does when the app starts.
        MlKitContext.initializeIfNeeded(RuntimeEnvironment.getApplication())
    }

    @After
    fun forgetMlKitContext() {
        // A static singleton shared by the tests of this sandbox, cleared as pose.detect.PoseAnalyzerTest clears it.
        MlKitContext::class.java.declaredFields
            .filter { java.lang.reflect.Modifier.isStatic(it.modifiers) && it.type == MlKitContext::class.java }
            .forEach { it.isAccessible = true; it.set(null, null) }
    }

    private val activity = Robolectric.buildActivity(RTMPCameraLiveActivity::class.java).get()

    @Test
    fun aHostMakesItReadyAndReleaseDeletesTheQueuesTextureOnTheGlThread() {
        val presenter = LiveCameraPresenter(activity)
        val queue = presenter.glQueue as GlHandlerQueue
        assertFalse(presenter.isReady())
        val host = AdResponseErrorListener("v", "f")
        presenter.attachHost(host)
        assertTrue(presenter.isReady())
        queue.onDrawFrame(null)
        assertSame(host, queue.host)

        queue.textureId = 7
        presenter.release()
        assertEquals(7, queue.textureId)
        queue.onDrawFrame(null)
        assertEquals(-1, queue.textureId)
    }

    @Test
    fun aSelfieFrameReachesTheMaskHandlerOneFrameAtATime() {
        val presenter = LiveCameraPresenter(activity)
        val done = CountDownLatch(1)
        var mask: ByteArray? = null
        val processor = SelfieMaskProcessor { buffer, width, height ->
            mask = ByteArray(buffer!!.remaining()).also { buffer.get(it) }
            assertEquals(4 to 2, width to height)
            done.countDown()
        }
        presenter.poseAnalyzer = processor
        presenter.processPoseFrame(4, 2, ByteArray(12))
        assertTrue(processor.processing.get())
        // A second frame within 66 ms is dropped.
        val first = processor.lastProcessedTime
        presenter.processPoseFrame(4, 2, ByteArray(12))
        assertEquals(first, processor.lastProcessedTime)

        assertTrue(done.await(5, TimeUnit.SECONDS))
        assertEquals(8, mask!!.size)
        assertTrue(mask!!.all { it == 0.toByte() })
        ShadowLooper.idleMainLooper()
        assertFalse(processor.processing.get())
    }

    @Test
    fun aFaceFrameIsDetectedOneAtATimeAndFreesTheSmootherWhenDone() {
        val presenter = LiveCameraPresenter(activity)
        val smoother = FaceMeshSmoother { _, _, _, _, _ -> }
        presenter.faceAnalyzer = smoother
        presenter.rotation = 90
        presenter.processFaceFrame(4, 2, ByteArray(12))
        assertTrue(smoother.busy.get())
        // A second frame while the first is in flight is dropped, its time not taken.
        val first = smoother.lastSeenNanos
        presenter.processFaceFrame(4, 2, ByteArray(12))
        assertEquals(first, smoother.lastSeenNanos)

        val end = System.currentTimeMillis() + 20_000
        while (smoother.busy.get() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            ShadowLooper.idleMainLooper()
        }
        assertFalse(smoother.busy.get())
    }

    @Test
    fun releasingThePoseAnalyzerDropsTheEffectsItFed() {
        val presenter = LiveCameraPresenter(activity)
        val processor = SelfieMaskProcessor { _, _, _ -> }
        presenter.poseAnalyzer = processor
        presenter.releasePoseAnalyzer()
        assertTrue(processor.busy)
        assertTrue(processor.executor.isShutdown)
        assertNull(presenter.poseAnalyzer)
        assertFalse(presenter.hasActiveProcessors())
        // A frame after release is not submitted.
        presenter.poseAnalyzer = processor
        presenter.processPoseFrame(4, 2, ByteArray(12))
        assertFalse(processor.processing.get())
    }

    @Test
    fun littleMemoryCountsAsALowEndDevice() {
        val am = activity.applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        shadowOf(am).setMemoryInfo(ActivityManager.MemoryInfo().apply { totalMem = 2L * 1024 * 1024 * 1024 })
        assertEquals(true, LiveCameraPresenter(activity).mainHandler)
    }
}
