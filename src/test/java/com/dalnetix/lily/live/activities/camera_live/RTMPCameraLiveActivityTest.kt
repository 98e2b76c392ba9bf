package com.dalnetix.lily.live.activities.camera_live

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import androidx.preference.PreferenceManager
import app.binding.CameraLiveBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import rtmp.preset.RtmpDestination
import rtmp.preset.DestinationStore
import rtmp.preset.StreamOrientation
import player.state.StreamStatus
import com.dalnetix.lily.live.RtmpServer

@RunWith(RobolectricTestRunner::class)
class RTMPCameraLiveActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun open(): RTMPCameraLiveActivity {
        val activity = Robolectric.buildActivity(RTMPCameraLiveActivity::class.java,
            Intent(app, RTMPCameraLiveActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /** A stream key of this test's own, so no earlier live holds it. */
    private val key = "key" + System.nanoTime()

    /** The active destination: the tests' RTMP server (or [server]) under [key]. */
    private fun saveActiveDestination(server: String = RtmpServer.url) {
        val store = DestinationStore(PreferenceManager.getDefaultSharedPreferences(app), true)
        store.saveDestination(RtmpDestination("p1", server, key,
            StreamOrientation.LANDSCAPE, "720p", 0L, 0L))
        store.setActiveDestination("p1")
    }

    /** Taps go live; with a destination set, waits until the session runs or has failed. */
    private fun tapGoLive(screen: RTMPCameraLiveActivity) {
        screen.getBinding<CameraLiveBinding>().btnGoLive.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        RtmpServer.awaitCondition { screen.streamSession?.status?.state.let { it == null || it == 3 || it == 0 } }
    }

    /** Taps the end button and answers yes to its question. */
    private fun endLive(binding: CameraLiveBinding) {
        binding.ivEndLive.performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun setOnline() {
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
    }

    @Test
    fun opensWithThePreviewAndTheGoLiveButton() {
        val binding = open().getBinding<CameraLiveBinding>()
        assertTrue(binding.cameraView.isPreviewing)
        assertEquals(View.VISIBLE, binding.btnGoLive.visibility)
        assertTrue(binding.btnGoLive.isEnabled)
        assertEquals(View.GONE, binding.ivEndLive.visibility)
        assertEquals(View.GONE, binding.chronometerTimer.visibility)
    }

    @Test
    fun goesLiveToTheActiveDestinationAndBackWhenEnded() {
        saveActiveDestination()
        val screen = open()
        val binding = screen.getBinding<CameraLiveBinding>()
        // The account is the active destination, as the go-live view model's RTMP repository has it (RTMPViewModelProvider).
        assertEquals("CUSTOM_RTMP_SERVER", screen.currentUser?.platformName)

        tapGoLive(screen)
        screen.alertPending = true
        assertEquals(3, screen.streamSession!!.status.state)
        assertTrue(screen.isStreaming())
        // The server has the live under its key.
        assertTrue(RtmpServer.publishing(key))
        assertEquals(View.GONE, binding.btnGoLive.visibility)
        assertEquals(View.VISIBLE, binding.ivEndLive.visibility)
        assertEquals(View.VISIBLE, binding.chronometerTimer.visibility)

        setOnline()
        endLive(binding)
        assertFalse(screen.isStreaming())
        assertFalse(screen.alertPending)
        assertNull(screen.streamSession)
        assertEquals(View.VISIBLE, binding.btnGoLive.visibility)
        assertTrue(binding.btnGoLive.isEnabled)
        assertEquals(View.GONE, binding.ivEndLive.visibility)
        // The stream ended on the server.
        assertTrue(RtmpServer.awaitCondition(5_000) { !RtmpServer.publishing(key) })
    }

    @Test
    fun aRefusedConnectionSaysSoAndNeverRuns() {
        saveActiveDestination("rtmp://127.0.0.1:${RtmpServer.freePort()}/live")
        val screen = open()
        val binding = screen.getBinding<CameraLiveBinding>()

        tapGoLive(screen)
        assertTrue(RtmpServer.awaitCondition { screen.streamSession == null })
        assertTrue(ShadowToast.getTextOfLatestToast().toString().startsWith("stream error: "))
        assertEquals(View.GONE, binding.chronometerTimer.visibility)
        assertEquals(View.VISIBLE, binding.btnGoLive.visibility)
        assertTrue(binding.btnGoLive.isEnabled)
    }

    @Test
    fun endingOfflineSaysSoAndKeepsTheLive() {
        saveActiveDestination()
        val screen = open()
        tapGoLive(screen)

        endLive(screen.getBinding())
        assertTrue(screen.isStreaming())
        assertEquals(app.getString(com.dalnetix.lily.live.R.string.check_network), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun anIdleReportWhileTheSessionStillRunsLeavesTheLiveControls() {
        saveActiveDestination()
        val screen = open()
        tapGoLive(screen)

        screen.onStateChanged(StreamStatus(0, null))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.isStreaming())
        assertEquals(View.VISIBLE, screen.getBinding<CameraLiveBinding>().ivEndLive.visibility)
    }

    @Test
    fun withoutAConfiguredDestinationItSaysSoAndStaysReady() {
        val screen = open()
        tapGoLive(screen)
        assertNull(screen.streamSession)
        assertEquals(app.getString(com.dalnetix.lily.live.R.string.rtmp_no_destination), ShadowToast.getTextOfLatestToast())
        assertTrue(screen.getBinding<CameraLiveBinding>().btnGoLive.isEnabled)
    }
}
