package app.dispatch4

import android.graphics.Bitmap
import android.os.Looper
import androidx.arch.core.util.Function
import androidx.lifecycle.MutableLiveData
import androidx.work.impl.Scheduler
import androidx.work.impl.model.WorkSpec
import app.face.FaceSticker
import app.ixsator.BackgroundReplaceFilter
import app.ixsator.StrokeOverlay
import app.live.dialog.SwitchingListener
import livedata.AuthServiceConfiguration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import rtmp.RtmpConnectionListener
import app.stream.OverlayTrack
import runnables.TaggedRunnable
import stats.DeviceStats

@RunWith(RobolectricTestRunner::class)
class DispatchRunnableTest {

    /** Kind 27: a mapped value is published only when it differs from the last one; a null never replaces an unset value. */
    @Test
    fun aMappedValueIsPublishedOnlyWhenItChanges() {
        val published = ArrayList<Any?>()
        val liveData = MutableLiveData<Any?>()
        liveData.observeForever { published.add(it) }
        val observer = AuthServiceConfiguration(Function { input -> (input as String?)?.length }, liveData)

        for (value in listOf(null, "abc", "xyz", "four")) {
            DispatchRunnable(27, observer, value).run()
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertEquals(listOf<Any?>(3, 4), published)
        assertEquals(4, observer.current)
    }

    /** Kind 28: the stats object is released after its task, also when the task throws. */
    @Test
    fun theStatsAreReleasedEvenWhenTheTaskThrows() {
        val stats = DeviceStats()
        try {
            DispatchRunnable(28, Runnable { throw IllegalStateException("task failed") }, stats).run()
            fail("the task's failure is passed on")
        } catch (e: IllegalStateException) {
            assertEquals("task failed", e.message)
        }
        assertTrue(stats.released)
    }

    /** Kind 0: WorkManager's delayed work tracker hands the work spec to its scheduler when the delay is over. */
    @Test
    fun theDelayedWorkIsHandedToTheScheduler() {
        val scheduled = ArrayList<WorkSpec>()
        val scheduler = object : Scheduler {
            override fun schedule(vararg workSpecs: WorkSpec) {
                scheduled.addAll(workSpecs)
            }

            override fun cancel(workSpecId: String) {}

            override fun hasLimitedSchedulingSlots(): Boolean = false
        }
        val spec = WorkSpec("work-1", "app.Worker")

        DispatchRunnable(0, DelayedWorkTracker(scheduler, null), spec).run()

        assertEquals(listOf(spec), scheduled)
    }

    /**
     * Kind 13, the publisher's reconnect as its listener starts it: the old connection is closed and the queued frames
     * dropped; when connecting fails and no attempts remain, the failure reaches the publisher's own listener.
     */
    @Test
    fun aFailedReconnectWithNoAttemptsLeftIsReportedToThePublishersListener() {
        val failures = ArrayList<String>()
        val server = java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())
        val publisher = OverlayTrack().muxer.apply {
            url = "rtmp://127.0.0.1/live/key"
            connection.socket = java.net.Socket(server.inetAddress, server.localPort)
            maxReconnectAttempts = 0
            frameQueue.add("frame")
            reconnecting.set(true)
            connectionListener = object : RtmpConnectionListener {
                override fun onConnectionSuccess() {}
                override fun onConnectionFailed(reason: String) {
                    failures.add(reason)
                }
                override fun onDisconnect() {}
                override fun onAuthError() {}
            }
        }

        val socket = publisher.connection.socket
        TaggedRunnable(13, SwitchingListener(publisher, 0), publisher.url).run()
        server.close()

        assertTrue(socket.isClosed)
        assertTrue(publisher.frameQueue.isEmpty())
        assertTrue(publisher.resetPending)
        assertFalse(publisher.reconnecting.get())
        assertEquals(listOf("reconnect failed"), failures)
    }

    /** Kind 23, as the sticker overlay posts it: its picture is uploaded at the next draw, unless it was recycled meanwhile. */
    @Test
    fun theStickersPictureIsUploadedAtTheNextDrawUnlessRecycled() {
        val overlay = StrokeOverlay()
        val recycled = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        overlay.setOverlay(FaceSticker(recycled, 1f, 0f))
        recycled.recycle()
        overlay.draw(0, overlay.vertexBuffer, overlay.texCoordBuffer)
        assertEquals(-1, overlay.textureId)

        overlay.setOverlay(FaceSticker(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), 1f, 0f))
        overlay.draw(0, overlay.vertexBuffer, overlay.texCoordBuffer)
        assertNotEquals(-1, overlay.textureId)
    }

    /** Kind 24, as the background filter queues it while setting its uniforms: the background goes to its second texture at the next draw. */
    @Test
    fun theBackgroundPictureIsUploadedAtTheDrawAfterItIsSet() {
        val filter = BackgroundReplaceFilter("", "")
        filter.texCoordBuffer = java.nio.ByteBuffer.allocateDirect(32)
        filter.init()
        val cube = java.nio.FloatBuffer.allocate(8)
        val coords = java.nio.FloatBuffer.allocate(8)
        filter.draw(0, cube, coords)
        assertEquals(-1, filter.secondImageTextureId)

        filter.bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        filter.draw(0, cube, coords)
        filter.draw(0, cube, coords)
        assertNotEquals(-1, filter.secondImageTextureId)
    }
}
