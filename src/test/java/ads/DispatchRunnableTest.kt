package ads

import android.content.ComponentName
import android.os.Looper
import com.dalnetix.lily.live.RtmpServer
import com.dalnetix.lily.live.activities.screens.CustomScreenActivity
import com.dalnetix.lily.live.services.ScreenStreamBinder
import com.dalnetix.lily.live.services.ScreenStreamService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The merged runnable's screen-live stop (kind 18, as the custom RTMP screen's stop button starts it on a thread of
 * its own); its pre-draw counter, polls and cancel run through PreDrawListenerTest, ScreenChatPollThreadTest and
 * ScreenLiveScreensTest.
 */
@RunWith(RobolectricTestRunner::class)
class DispatchRunnableTest {
    @Test
    fun theCustomScreensStopEndsItsStreamOffTheMainThread() {
        val app = RuntimeEnvironment.getApplication()
        val service = Robolectric.buildService(ScreenStreamService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, ScreenStreamService::class.java), ScreenStreamBinder(service)
        )
        val screen = Robolectric.buildActivity(CustomScreenActivity::class.java).create().get()
        shadowOf(Looper.getMainLooper()).idle()
        screen.prefs.edit().putString("CUSTOM_RTMP_URL", "live.example.com:1935/app").putString("CUSTOM_RTMP_STREAMKEY", RtmpServer.key("stop")).commit()
        screen.showMessage("720p")
        assertTrue(RtmpServer.awaitCondition { screen.rtmpStreamer.isStreaming })

        screen.hideControls()
        repeat(500) { if (screen.rtmpStreamer.isStreaming) Thread.sleep(20) }
        assertTrue(screen.manualStop)
        assertFalse(screen.rtmpStreamer.isStreaming)
    }

    /** The RTMP read loop (kind 7): a read that fails, as on a broken socket, is told once and ends the loop. */
    @Test
    fun aFailedReadIsToldOnceAndEndsTheRtmpReadLoop() {
        val failures = java.util.Collections.synchronizedList(mutableListOf<String>())
        val publisher = app.stream.OverlayTrack().muxer.apply {
            connectionListener = object : rtmp.RtmpConnectionListener {
                override fun onConnectionSuccess() {}
                override fun onConnectionFailed(reason: String) { failures += reason }
                override fun onDisconnect() {}
                override fun onAuthError() {}
            }
            maxReconnectAttempts = 0
        }
        val connection = rtmp.RtmpConnection(null, app.live.dialog.SwitchingListener(publisher, 0))
        connection.reader = app.callbacks.MultiListener(connection.chunkStreams)
        connection.inputStream = java.io.BufferedInputStream(object : java.io.InputStream() {
            override fun read(): Int = throw java.io.IOException("Socket closed")
        })
        val loop = Thread(DispatchRunnable(connection, 7)).apply { start() }
        loop.join(2000)
        loop.interrupt()
        assertEquals(listOf("Error reading packet: Socket closed"), failures.toList())
    }
}
