package com.dalnetix.lily.live.services

import android.content.Context
import android.view.WindowManager
import android.widget.LinearLayout
import app.camera.CameraController
import app.live.ui2.MusicControlPanel
import app.live.ui2.VoicePresetView
import app.voice.AudioPreset
import com.dalnetix.lily.live.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class VoiceChangerPanelTest {

    /** The voice effect's engine as the panel drives it: records the preset it is given. */
    private var mode: AudioPreset? = null
    private val engine = Proxy.newProxyInstance(CameraController::class.java.classLoader, arrayOf(CameraController::class.java)) { _, method, args ->
        if (method.name == "setMode") mode = args[0] as AudioPreset
        null
    } as CameraController

    private fun panel(): Pair<LiveStreamService, VoiceChangerPanel> {
        val service = Robolectric.buildService(LiveStreamService::class.java).create().get()
        val windows = service.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val panel = VoiceChangerPanel(service, windows, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
            service.settingsStore(), { engine }, { false }, {})
        return service to panel
    }

    @Test
    fun theVoiceChangerOpensOnlyWithTheMicrophoneAsInputAndSetsAndSavesTheChosenVoice() {
        val (service, panel) = panel()
        service.settingsStore().audioGameInput = "1"
        panel.onVoiceChangerClicked()
        assertEquals(service.getString(R.string.voice_changer_needs_mic), ShadowToast.getTextOfLatestToast())

        service.settingsStore().audioGameInput = "0"
        panel.onVoiceChangerClicked()
        val windows = org.robolectric.shadow.api.Shadow.extract<org.robolectric.shadows.ShadowWindowManagerImpl>(service.getSystemService(Context.WINDOW_SERVICE))
        val shown = windows.views.single() as LinearLayout
        val presets = findPresets(shown)
        presets.presetRows.getValue("ROBOT").performClick()
        assertEquals(AudioPreset.ROBOT, mode)
        assertEquals("ROBOT", service.settingsStore().voicePreset)
        // The header's close (PlayerStopAction kind 2) takes the panel down.
        val closes = java.util.ArrayList<android.view.View>()
        shown.findViewsWithText(closes, service.getString(R.string.dash_close), android.view.View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        closes.single().performClick()
        assertTrue(windows.views.isEmpty())
    }

    @Test
    fun aLockedVoiceChangerOpensOnceItsRewardIsEarned() {
        val (service, panel) = panel()
        service.settingsStore().audioGameInput = "0"
        service.settingsStore().prefs.edit().putBoolean("reward_free_used_voice_changer", true).commit()
        panel.onVoiceChangerClicked()
        val windows = org.robolectric.shadow.api.Shadow.extract<org.robolectric.shadows.ShadowWindowManagerImpl>(service.getSystemService(Context.WINDOW_SERVICE))
        assertTrue(windows.views.isEmpty())
        // The reward screen's broadcast of another feature leaves it closed; the voice changer's opens it.
        val unlocked = android.content.Intent("com.dalnetix.lily.live.ACTION_REWARD_UNLOCKED").setPackage(service.packageName)
        service.sendBroadcast(android.content.Intent(unlocked).putExtra("EXTRA_FEATURE_ID", "face_effects"))
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(windows.views.isEmpty())
        service.sendBroadcast(unlocked.putExtra("EXTRA_FEATURE_ID", "voice_changer"))
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(1, windows.views.size)
    }

    @Test
    fun theMonitorCanOnlyBeUsedWithAHeadset() {
        val (service, panel) = panel()
        val music = MusicControlPanel(service)
        panel.controlsView = music
        music.monitorSwitch.isChecked = true
        VoiceChangeReceiver(panel, 0).onReceive(service, android.content.Intent("android.media.AUDIO_BECOMING_NOISY"))
        assertFalse(music.monitorSwitch.isEnabled)
        assertFalse(music.monitorSwitch.isChecked)

        BackgroundMusicTask(panel, 0).run()
        assertTrue(music.isPlaying)
    }

    private fun findPresets(root: android.view.View): VoicePresetView {
        if (root is VoicePresetView) return root
        if (root is android.view.ViewGroup) {
            for (i in 0 until root.childCount) {
                runCatching { return findPresets(root.getChildAt(i)) }
            }
        }
        throw NoSuchElementException()
    }
}
