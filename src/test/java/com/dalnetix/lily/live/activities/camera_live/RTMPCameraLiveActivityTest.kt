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

@RunWith(RobolectricTestRunner::class)
class RTMPCameraLiveActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun open(): RTMPCameraLiveActivity {
        val activity = Robolectric.buildActivity(RTMPCameraLiveActivity::class.java,
            Intent(app, RTMPCameraLiveActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun saveActiveDestination() {
        val store = DestinationStore(PreferenceManager.getDefaultSharedPreferences(app), true)
        store.saveDestination(RtmpDestination("p1", "rtmp://live.example.com/app", "key1",
            StreamOrientation.LANDSCAPE, "720p", 0L, 0L))
        store.setActiveDestination("p1")
    }

    private fun tapGoLive(screen: RTMPCameraLiveActivity) {
        screen.getBinding<CameraLiveBinding>().btnGoLive.performClick()
        shadowOf(Looper.getMainLooper()).idle()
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

        tapGoLive(screen)
        screen.alertPending = true
        assertEquals(3, screen.streamSession!!.status.state)
        assertTrue(screen.isStreaming())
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
