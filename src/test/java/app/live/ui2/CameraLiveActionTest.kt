package app.live.ui2

import app.camera.AudioConfig
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.camera_live.RTMPCameraLiveActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * The camera live screen's scene mute (the frame panel's scene controller hands it to CameraLiveAction kind 4): the
 * live's audio engine is muted, with the scene's notice, and unmuted again.
 */
@RunWith(RobolectricTestRunner::class)
class CameraLiveActionTest {
    @Test
    fun aScenesMicMuteReachesTheLivesAudioEngine() {
        val activity = Robolectric.buildActivity(RTMPCameraLiveActivity::class.java).setup().get()
        val engine = AudioConfig()
        activity.audioMeterController = engine
        val scenes = activity.frameOverlay.sheetManager

        scenes.setMicMuted(true)
        assertTrue(engine.isMuted)
        assertEquals(activity.getString(R.string.lc_scene_mic_muted), ShadowToast.getTextOfLatestToast())

        scenes.setMicMuted(false)
        assertFalse(engine.isMuted)
    }
}
