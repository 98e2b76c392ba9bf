package com.dalnetix.lily.live.activities.screens

import android.content.ComponentName
import android.os.Looper
import app.adapters.CallbackAdapter
import app.camera.MediaProjectionSource
import app.connection.ActivityRef
import com.dalnetix.lily.live.services.ScreenStreamBinder
import com.dalnetix.lily.live.services.ScreenStreamService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import session.StreamSession
import java.time.Duration

/** The older screen-live screens: their binding to the screen stream service, their start and stop steps and polls. */
@RunWith(RobolectricTestRunner::class)
class ScreenLiveScreensTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun customScreen(): CustomScreenActivity {
        val service = Robolectric.buildService(ScreenStreamService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, ScreenStreamService::class.java), ScreenStreamBinder(service)
        )
        val activity = Robolectric.buildActivity(CustomScreenActivity::class.java).create().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(activity, service.screenActivity)
        return activity
    }

    @Test
    fun theCustomRtmpScreenBindsToTheServiceAndAsksForTheCapture() {
        val activity = customScreen()
        assertEquals(1000, shadowOf(activity).nextStartedActivityForResult.requestCode)
    }

    @Test
    fun aCustomRtmpStartSplitsTheAddressAndStreamsTheCapture() {
        val activity = customScreen()
        activity.prefs.edit().putString("CUSTOM_RTMP_URL", " live.example.com:1936/app ")
            .putString("CUSTOM_RTMP_STREAMKEY", "key").commit()

        activity.showMessage("720p")

        val config = activity.publishConfig
        assertEquals("live.example.com:1936", config.host)
        assertEquals(1936, config.port)
        assertEquals("app", config.appName)
        assertEquals("key", config.streamKey)
        assertSame(activity.recorderSession, config.videoSource)
        assertTrue(config.videoSource is MediaProjectionSource)
        assertTrue(activity.rtmpStreamer.isStreaming)
        // Running: the bitrate monitor starts at the 720p medium bitrate (2000 kbps) times 1000.
        assertEquals(26, (activity.durationTimer.callback as CallbackAdapter).kind)
        assertEquals(2_000_000L, activity.durationTimer.periodMs)
    }

    @Test
    fun anAddressWithoutAnApplicationEndsTheScreen() {
        val activity = customScreen()
        activity.prefs.edit().putString("CUSTOM_RTMP_URL", "rtmp://live.example.com").commit()
        activity.showMessage("720p")
        assertTrue(activity.isFinishing)
        assertEquals(null, activity.rtmpStreamer)
    }

    @Test
    fun theYoutubeScreenCancelStopsTheSessionAndMarksTheStreamEnded() {
        val screen = YoutubeScreenActivity()
        val session = StreamSession(app)
        session.start(Any(), null)
        screen.streamManager = session
        screen.streaming = true

        screen.cancelStreaming()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(screen.stopRequested)
        assertFalse(session.isStreaming)
        assertFalse(screen.streaming)
    }

    @Test
    fun theYoutubeScreenViewerPollRepeatsWhileLiveAndQuitsAfter() {
        val screen = YoutubeScreenActivity()
        val session = StreamSession(app)
        session.start(Any(), null)
        screen.streamManager = session
        val thread = YoutubeScreenChatThread(screen)

        shadowOf(thread.looper).idleFor(Duration.ofSeconds(30))
        // Live, with no broadcast yet: no viewer request, the next poll is planned (every 120 s at first).
        assertTrue(thread.handler.hasCallbacks(thread.task))
        assertTrue(thread.isAlive)

        session.stop()
        shadowOf(thread.looper).idleFor(Duration.ofSeconds(120))
        thread.join(5000)
        assertFalse(thread.isAlive)
    }

    @Test
    fun theYoutubeScreenCountPollOnItsActivityRefEndsWithTheStream() {
        val screen = YoutubeScreenActivity()
        val session = StreamSession(app)
        screen.streamManager = session
        val ref = ActivityRef(screen)
        assertNotNull(ref.pollTask)

        shadowOf(ref.looper).idleFor(Duration.ofSeconds(30))
        ref.join(5000)
        assertFalse(ref.isAlive)
    }
}
