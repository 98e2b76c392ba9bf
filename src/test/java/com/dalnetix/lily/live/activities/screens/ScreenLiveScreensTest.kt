package com.dalnetix.lily.live.activities.screens

import android.content.ComponentName
import android.content.Context
import android.media.projection.MediaProjectionManager
import android.os.Looper
import app.adapters.CallbackAdapter
import app.ads.callbacks.AdEventAdapter
import app.camera.AudioConfig
import app.camera.MediaProjectionSource
import app.connection.ActivityRef
import app.di.TitleHolder
import callbacks.EditorCallbackHolder
import com.dalnetix.lily.live.RtmpServer
import com.dalnetix.lily.live.services.ScreenStreamBinder
import com.dalnetix.lily.live.services.ScreenStreamService
import com.dalnetix.lily.live.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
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

    /** The screen stream service, handed to the screens that bind it. */
    private fun boundService(): ScreenStreamService {
        val service = Robolectric.buildService(ScreenStreamService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, ScreenStreamService::class.java), ScreenStreamBinder(service)
        )
        return service
    }

    private fun customScreen(): CustomScreenActivity {
        val service = boundService()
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
        val key = RtmpServer.key("custom")
        activity.prefs.edit().putString("CUSTOM_RTMP_URL", " live.example.com:1936/app ")
            .putString("CUSTOM_RTMP_STREAMKEY", key).commit()

        activity.showMessage("720p")

        val config = activity.publishConfig
        assertEquals("live.example.com:1936", config.host)
        assertEquals(1936, config.port)
        assertEquals("app", config.appName)
        assertEquals(key, config.streamKey)
        assertSame(activity.recorderSession, config.videoSource)
        assertTrue(config.videoSource is MediaProjectionSource)
        // Running once the server (the tests' one, in place of the address off this machine) took the publish.
        assertTrue(RtmpServer.awaitCondition { activity.rtmpStreamer.isStreaming && RtmpServer.publishing(key) })
        // Running: the bitrate monitor starts at the 720p medium bitrate (2000 kbps) times 1000.
        assertEquals(26, (activity.durationTimer.callback as CallbackAdapter).kind)
        assertEquals(2_000_000L, activity.durationTimer.periodMs)
        activity.rtmpStreamer.stop()
    }

    class Titles {
        val shown = mutableListOf<String>()

        @Subscribe
        fun onTitle(title: TitleHolder) {
            shown.add(title.title)
        }
    }

    @Test
    fun aRefusedConnectionReachesTheScreensErrorAndNeverRuns() {
        val activity = customScreen()
        activity.prefs.edit().putString("CUSTOM_RTMP_URL", "127.0.0.1:${RtmpServer.freePort()}/live")
            .putString("CUSTOM_RTMP_STREAMKEY", "key").commit()
        val titles = Titles().also { EventBus.getDefault().register(it) }

        activity.showMessage("720p")

        // onStreamError stops the streamer (its stop before running: "Connection failed") and shows the error.
        assertTrue(RtmpServer.awaitCondition { "Connection failed" in titles.shown })
        EventBus.getDefault().unregister(titles)
        assertTrue(titles.shown.any { "error=" in it })
        assertFalse(activity.isStreaming2)
        assertEquals(0, activity.rtmpStreamer.status.state)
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
    fun aLocalScreenRecordingWritesItsFileAndHandsTheCaptureTheWidthsBitrate() {
        val activity = Robolectric.buildActivity(RecordScreenActivity::class.java).create().get()
        activity.startRecording("")

        assertTrue(activity.session.filePath.contains("/Record_Local_Screen_"))
        assertSame(activity.screenRecorder, activity.streamConfig.videoSource)
        assertTrue(activity.streamManager.isStreaming)
        // Running: the capture's encoder gets the bitrate picked from the screen width, back in bits per second.
        val width = activity.resources.displayMetrics.widthPixels
        val expected = if (width >= 1080) 10_000_000 else if (width >= 720) 6_500_000 else if (width >= 480) 3_000_000 else 1_500_000
        assertEquals(expected, activity.screenRecorder.bitrate)
    }

    @Test
    fun aWowzaStartStreamsToTheSavedServerAndItsSwitchStopsTheCapturesFrames() {
        boundService()
        val activity = Robolectric.buildActivity(WowzaScreenActivity::class.java).create().get()
        val key = RtmpServer.key("wowza")
        activity.preferences.edit().putString("WOWZA_HOST", "rtmp://wowza.example.com").putString("WOWZA_PORT", "1935")
            .putString("WOWZA_APPLICATION_NAME", "live").putString("WOWZA_STREAM_NAME", key).commit()

        activity.showMessage("720p")

        assertEquals("wowza.example.com", activity.wowzaConfig.host)
        assertEquals("live", activity.wowzaConfig.appName)
        assertEquals(key, activity.wowzaConfig.streamKey)
        assertTrue(RtmpServer.awaitCondition { activity.streamSession.isStreaming && RtmpServer.publishing(key) })
        assertEquals(25, (activity.durationTimer.callback as AdEventAdapter).kind)
        assertTrue(activity.isStreaming)

        activity.startStream()
        assertFalse(activity.streamSource.enabled)
        assertFalse(activity.isStreaming)
        activity.streamSession.stop()
    }

    @Test
    fun aUStreamStartTakesTheChannelPathAsItsApplication() {
        boundService()
        val activity = Robolectric.buildActivity(UStreamScreenActivity::class.java).create().get()
        val key = RtmpServer.key("ustream")
        activity.preferences.edit().putString("USTREAM_URL", "1.2.3.4/ustreamVideo/12345")
            .putString("USTREAM_STREAMKEY", key).commit()

        activity.setResolution("720p")

        assertEquals("1.2.3.4", activity.streamConfig.host)
        assertEquals("ustreamVideo/12345", activity.streamConfig.appName)
        assertEquals(key, activity.streamConfig.streamKey)
        assertTrue(RtmpServer.awaitCondition { activity.streamSession.isStreaming })
        assertEquals(27, (activity.countdownTimer.callback as CallbackAdapter).kind)
        activity.streamSession.stop()
    }

    @Test
    fun restreamsIngestAnswerStartsTheStreamAndItsAudioSwitchFlips() {
        // Built without onCreate, whose sign-in step asks Restream's server: the ingest answer arrives as it would.
        val activity = Robolectric.buildActivity(RestreamScreenActivity::class.java).get()
        activity.prefs = app.getSharedPreferences("restream_screen_test", Context.MODE_PRIVATE)
        activity.projectionManager = app.getSystemService(MediaProjectionManager::class.java)
        activity.audioConfig = AudioConfig()

        val key = RtmpServer.key("re")
        activity.onStatusChanged("rtmp://live.restream.io/live/$key", true)

        assertEquals("live.restream.io", activity.streamConfig.host)
        assertEquals("live", activity.streamConfig.appName)
        assertEquals(key, activity.streamConfig.streamKey)
        assertTrue(RtmpServer.awaitCondition { activity.streamer.isStreaming && RtmpServer.publishing(key) })
        assertEquals(23, (activity.durationTimer.callback as EditorCallbackHolder).kind)
        assertTrue(activity.isAudioEnabled)
        activity.toggleAudio()
        assertFalse(activity.streamController.audioEnabled)
        activity.streamer.stop()
    }

    @Test
    fun theYoutubeScreenWithoutAnAccountOpensHome() {
        val activity = Robolectric.buildActivity(YoutubeScreenActivity::class.java).create().get()
        assertEquals(HomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun theYoutubeScreenWithoutAnAccountClosesWithoutUnbindingAServiceItNeverBound() {
        // As on a phone, unbinding a connection that was never bound is refused.
        shadowOf(app).setUnbindServiceShouldThrowIllegalArgument(true)
        Robolectric.buildActivity(YoutubeScreenActivity::class.java).create().destroy()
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
