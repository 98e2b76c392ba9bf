package app.live.ui2

import android.view.View
import app.camera.AudioConfig
import app.voice.AudioPreset
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.camera_live.RTMPCameraLiveActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * The camera live screen's scene mute (the frame panel's scene controller hands it to CameraLiveAction kind 4): the
 * live's audio engine is muted, with the scene's notice, and unmuted again. Its voice button opens the voice panel,
 * whose preset, strength and noise filter are saved (kinds 15-17).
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

    @Test
    fun theVoiceButtonsPanelSavesThePresetStrengthAndNoiseFilter() {
        val activity = Robolectric.buildActivity(RTMPCameraLiveActivity::class.java).setup().get()
        activity.requireViewById<View>(R.id.ivVoice).performClick()
        ShadowLooper.idleMainLooper()
        val panel = findPanel(activity.featurePanel)!!
        assertTrue(panel.isShown)

        panel.presetRows.getValue(AudioPreset.values().last().name).performClick()
        panel.intensityBar.progress = 70
        panel.noiseFilterView.performClick()

        val prefs = activity.getSharedPreferencesImp()
        assertEquals(AudioPreset.values().last().name, prefs.voicePreset)
        assertEquals(70, prefs.voiceIntensity)
        assertTrue(prefs.isVoiceNoiseFilter)
    }

    private fun findPanel(view: View): VoicePresetView? = when (view) {
        is VoicePresetView -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findPanel(view.getChildAt(it)) }
        else -> null
    }
}
