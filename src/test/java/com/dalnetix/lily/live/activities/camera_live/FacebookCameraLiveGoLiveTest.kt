package com.dalnetix.lily.live.activities.camera_live

import android.os.Looper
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

        screen.onLiveVideo(DataResult.Success(FacebookLiveModel("v1", "rtmp://fb/rtmp/K", null)))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("v1", screen.stream?.liveVideoId)
        assertEquals("rtmp://fb/rtmp/K", screen.streamSession!!.config)
    }
}
