package app.live.dialog

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import app.live.ui2.CameraActionLambda
import com.dalnetix.lily.live.activities.camera.YoutubeStreamActivity
import com.dalnetix.lily.live.activities.camera_live.RTMPCameraLiveActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import session.StreamSession
import rtmp.RtmpConnectionListener
import app.stream.OverlayTrack

/**
 * The merged listener: the older camera screens' stop (kind 13), the camera screens' pauses (kinds 14 and 15), and the publisher's reconnect, retried while
 * attempts remain and passed on otherwise (the multistream picker's rows, kind 9, run through GoLiveFragmentTest's
 * multistream sign-in).
 */
@RunWith(RobolectricTestRunner::class)
class SwitchingListenerTest {
    private class Outcomes : RtmpConnectionListener {
        val events = mutableListOf<String>()
        override fun onConnectionSuccess() { events += "connected" }
        override fun onConnectionFailed(reason: String) { events += "failed: $reason" }
        override fun onDisconnect() { events += "disconnected" }
        override fun onAuthError() { events += "auth" }
    }

    /** The RTMP track's muxer, with no stream set up: a reconnect has nothing to connect with, so it fails. */
    private fun publisher(outcomes: Outcomes, maxAttempts: Int) = OverlayTrack().muxer.apply {
        connectionListener = outcomes
        url = "rtmp://127.0.0.1/live/key"
        connected = true
        maxReconnectAttempts = maxAttempts
    }

    @Test
    fun aFailureWithNoAttemptLeftIsPassedOn() {
        val outcomes = Outcomes()
        SwitchingListener(publisher(outcomes, 0), 0).onConnectionFailed("timeout")
        assertEquals(listOf("failed: timeout"), outcomes.events)
    }

    @Test
    fun aFailureIsRetriedUntilTheAttemptsAreUsedThenPassedOn() {
        val outcomes = Outcomes()
        val publisher = publisher(outcomes, 1)
        SwitchingListener(publisher, 0).onConnectionFailed("timeout")
        // The retry runs on its own thread and, with no stream set up to connect with, fails; with its one attempt used the
        // failure goes on to the owner's listener.
        repeat(400) { if (outcomes.events.isEmpty()) Thread.sleep(50) }
        assertEquals(listOf("failed: reconnect failed"), outcomes.events)
        assertEquals(1, publisher.reconnectAttempts)
        assertEquals(false, publisher.connected)
    }

    @Test
    fun aSuccessGivesBackTheAttempts() {
        val outcomes = Outcomes()
        val publisher = publisher(outcomes, 3)
        publisher.reconnectAttempts = 2
        SwitchingListener(publisher, 0).onConnectionSuccess()
        assertEquals(0, publisher.reconnectAttempts)
        assertEquals(listOf("connected"), outcomes.events)
    }

    @Test
    fun theYoutubeCameraScreensPauseBringsBackTheStartButtonToResumeTheBroadcast() {
        val screen = Robolectric.buildActivity(YoutubeStreamActivity::class.java).setup().get()
        val session = StreamSession(screen)
        session.start(Any(), null)
        screen.streamSession = session
        screen.startButton.visibility = View.GONE

        screen.abortPendingStream()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(false, session.isStreaming)
        assertTrue(screen.resumeExistingBroadcast)
        assertEquals(View.VISIBLE, screen.startButton.visibility)
    }

    @Test
    fun theCameraLiveScreensPauseEndsTheScreenWithThePauseFlag() {
        val app = RuntimeEnvironment.getApplication()
        val screen = Robolectric.buildActivity(RTMPCameraLiveActivity::class.java, Intent(app, RTMPCameraLiveActivity::class.java)).setup().get()
        screen.startStream("key", "rtmp://live.example.com/app")
        assertTrue(screen.isStreaming())

        CameraActionLambda(screen, 2).invoke()

        assertNull(screen.streamSession)
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertTrue(shadowOf(screen).resultIntent.getBooleanExtra("IS_PAUSE_STREAM", false))
    }

    @Test
    fun theOlderCameraScreensStopOnLeavingEndsTheStreamAndResetsItsControls() {
        val controller = Robolectric.buildActivity(YoutubeStreamActivity::class.java).setup()
        val screen = controller.get()
        val session = StreamSession(screen)
        session.start(Any(), null)
        screen.streamSession = session
        screen.stopButton.visibility = View.VISIBLE

        controller.pause().stop()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(false, session.isStreaming)
        assertTrue(com.dalnetix.lily.live.activities.camera.CameraActivity.isStopComplete)
        assertEquals(View.GONE, screen.stopButton.visibility)
        assertEquals(View.VISIBLE, screen.createButton.visibility)
    }
}
