package com.dalnetix.lily.live.activities.camera_live

import com.dalnetix.lily.live.RtmpServer
import android.os.Looper
import android.view.View
import app.binding.CameraLiveBinding
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.FacebookLiveModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import player.state.StreamStatus

/**
 * The Facebook camera screen's created live video goes to FacebookStreamCoroutine: kept and streamed to; a refused
 * creation is told in Facebook's error dialog and the button asks to create again.
 */
@RunWith(RobolectricTestRunner::class)
class FacebookCameraLiveGoLiveTest {
    @Test
    fun theCreatedLiveVideoIsKeptAndStreamedToARefusalIsToldInADialog() {
        val screen = Robolectric.buildActivity(FacebookCameraLiveActivity::class.java).setup().get()
        screen.onLiveVideo(DataResult.Error("quota reached"))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(screen.getString(R.string.create_live), screen.binding.btnGoLive.text.toString())
        assertTrue(screen.binding.btnGoLive.isEnabled)
        assertNull(screen.streamSession)

        val key = RtmpServer.key("K")
        screen.onLiveVideo(DataResult.Success(FacebookLiveModel("v1", "rtmp://fb/rtmp/$key", null)))
        RtmpServer.awaitStarted(screen)
        assertEquals("v1", screen.stream?.liveVideoId)
        assertEquals("rtmp://fb/rtmp/$key", screen.streamSession!!.config)
        // It runs: the server has it under its key.
        assertEquals(3, screen.streamSession!!.status.state)
        assertTrue(RtmpServer.publishing(key))
    }

    /** An ended live ends its live video on Facebook (FacebookLiveCoroutine case 0); an unanswered end still shows the end screen. */
    @Test
    fun anEndedLiveEndsItsLiveVideoAndShowsTheEndScreen() {
        val screen = Robolectric.buildActivity(FacebookCameraLiveActivity::class.java).setup().get()
        screen.getBinding<CameraLiveBinding>().edtBroadcastName.setText("Morning run")
        screen.onLiveVideo(DataResult.Success(FacebookLiveModel("v1", "rtmp://fb/rtmp/${RtmpServer.key("K")}", null)))
        RtmpServer.awaitStarted(screen)
        assertNull(ShadowToast.getTextOfLatestToast())

        screen.onStateChanged(StreamStatus(0, null))
        // No account is signed in here: Facebook's refusal of the end is told, and the end screen shows the typed title.
        val deadline = System.currentTimeMillis() + 20000
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowToast.getTextOfLatestToast() != null)
        assertEquals(View.VISIBLE, screen.endStream.rootView.visibility)
        assertEquals("Morning run", screen.endStream.endHeader.titleText.text.toString())
    }
}
