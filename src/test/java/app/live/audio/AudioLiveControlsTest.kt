package app.live.audio

import android.Manifest
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import org.robolectric.shadows.ShadowCameraCharacteristics
import android.content.Intent
import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.SurfaceHolder
import java.lang.reflect.Proxy
import java.time.Duration
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import app.live.ui2.MusicControlPanel
import app.live.ui2.VoicePresetView
import app.media.handlers.PipCorner
import app.voice.AudioPreset
import app.media.handlers.SceneThemes
import com.dalnetix.lily.live.activities.audiolive.RecorderAudioLiveActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.AudioDeviceInfoBuilder
import player.state.StreamStatus

/** The audio screens' own controls (here on the recorder): the scene sheet, the voice and music panels, the microphone, the picture-in-picture camera. */
@RunWith(RobolectricTestRunner::class)
class AudioLiveControlsTest {
    @Test
    fun theSceneSheetAndVoicePanelKeepTheirChoicesAndTheControlsActOnTheRunningLive() {
        val screen = Robolectric.buildActivity(RecorderAudioLiveActivity::class.java).setup().get()
        val binding = screen.binding

        binding.ivTheme.performClick()
        val picker = binding.panelContainer.getChildAt(0) as SceneThemePicker
        val themes = (picker.getChildAt(0) as ViewGroup).getChildAt(0) as ViewGroup
        themes.getChildAt(1).performClick()
        (picker.getChildAt(2) as ViewGroup).getChildAt(1).performClick()
        assertEquals(SceneThemes.themes[1], screen.sceneState.theme)
        assertEquals(SceneThemes.themes[1].id, screen.prefs.theme)
        assertEquals(PipCorner.TOP_LEFT, screen.sceneState.layer)
        assertEquals("TOP_LEFT", screen.prefs.pipCorner)
        binding.ivTheme.performClick()
        // The second tap runs the scene button's ToggleVisibilityAction: the shown sheet is hidden.
        assertEquals(View.GONE, picker.visibility)
        assertEquals(View.GONE, binding.panelContainer.visibility)

        // The next launch shows the saved scene again: its theme, corner and cover.
        val cover = java.io.File(screen.filesDir, "cover.png")
        cover.outputStream().use { android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        screen.prefs.prefs.edit().putString("audio_live_cover_path", cover.path).commit()
        val again = Robolectric.buildActivity(RecorderAudioLiveActivity::class.java).setup().get()
        assertEquals(SceneThemes.themes[1], again.sceneState.theme)
        assertEquals(PipCorner.TOP_LEFT, again.sceneState.layer)
        assertTrue(again.sceneState.background != null)

        binding.ivVoice.performClick()
        val voice = binding.panelContainer.getChildAt(0) as VoicePresetView
        voice.presetRows.values.last().performClick()
        voice.noiseFilterView.performClick()
        assertEquals(AudioPreset.values().last().name, screen.prefs.voicePreset)
        assertTrue(screen.prefs.isVoiceNoiseFilter)

        binding.ivMusic.performClick()
        val music = binding.panelContainer.getChildAt(0) as MusicControlPanel
        (music.getChildAt(4) as SeekBar).progress = 40
        assertEquals(40, screen.frameRate)
        screen.musicActive = true
        music.stopButton.performClick()
        assertFalse(screen.musicActive)

        screen.handleStreamEvent(StreamStatus(3, null))
        binding.ivMic.performClick()
        assertTrue(screen.audioEngine!!.muted)

        // The picture-in-picture camera opens the front camera into the scene's frame capture, and closes it again.
        val front = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(front).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT)
        shadowOf(screen.getSystemService(CameraManager::class.java)).addCamera("1", front)
        shadowOf(screen.application).grantPermissions(Manifest.permission.CAMERA)
        binding.ivCameraPip.performClick()
        assertTrue(screen.pipEnabled && binding.ivCameraPip.isSelected)
        val capture = screen.sceneSettings.lastFrame!!
        repeat(2) { shadowOf(capture.backgroundThread.looper).idle() }
        assertTrue(capture.cameraDevice != null && capture.captureSession != null)
        binding.ivCameraPip.performClick()
        assertFalse(screen.pipEnabled)
        assertTrue(screen.sceneSettings.lastFrame == null && capture.cameraDevice == null)
    }

    @Test
    fun whileTheMusicPanelShowsItsLevelMeterFollowsTheLivesAudioEngineEvery40Milliseconds() {
        val screen = Robolectric.buildActivity(RecorderAudioLiveActivity::class.java).setup().get()
        val engine = app.camera.AudioConfig()
        screen.audioEngine = engine
        engine.leftLevel = 0.5f
        engine.rightLevel = 0.25f
        screen.binding.ivMusic.performClick()
        val music = screen.binding.panelContainer.getChildAt(0) as MusicControlPanel
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0.5f, music.leftIndicator!!.scaleX)
        assertEquals(0.25f, music.rightIndicator!!.scaleX)

        engine.leftLevel = 2f
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40))
        assertEquals(1f, music.leftIndicator!!.scaleX)

        // Hidden (its button's second tap, or another panel in its place), the meter stops after the step under way.
        screen.binding.ivMusic.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40))
        engine.leftLevel = 0.1f
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(80))
        assertEquals(1f, music.leftIndicator!!.scaleX)
        screen.binding.ivMusic.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0.1f, music.leftIndicator!!.scaleX)
        screen.binding.ivVoice.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40))
        engine.leftLevel = 0.3f
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(80))
        assertEquals(0.1f, music.leftIndicator!!.scaleX)
    }

    @Test
    fun aLevelMeterOpenedBeforeTheLiveWaitsForTheEngineTheLiveMakes() {
        val screen = Robolectric.buildActivity(RecorderAudioLiveActivity::class.java).setup().get()
        screen.binding.ivMusic.performClick()
        val music = screen.binding.panelContainer.getChildAt(0) as MusicControlPanel
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(80))
        assertEquals(1f, music.leftIndicator!!.scaleX)

        screen.handleStreamEvent(StreamStatus(3, null))
        screen.audioEngine!!.leftLevel = 0.6f
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40))
        assertEquals(0.6f, music.leftIndicator!!.scaleX)
    }

    @Test
    fun whileTheMusicPanelShowsAHeadsetPlugOffersTheMonitorAndItsUnpluggingTakesItAway() {
        val screen = Robolectric.buildActivity(RecorderAudioLiveActivity::class.java).setup().get()
        screen.binding.ivMusic.performClick()
        val music = screen.binding.panelContainer.getChildAt(0) as MusicControlPanel
        assertFalse(music.monitorSwitch.isEnabled)

        val audioManager = screen.getSystemService(AudioManager::class.java)
        shadowOf(audioManager).setOutputDevices(listOf(AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_WIRED_HEADSET).build()))
        screen.sendBroadcast(Intent(Intent.ACTION_HEADSET_PLUG))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(music.monitorSwitch.isEnabled)
        music.monitorSwitch.isChecked = true

        screen.sendBroadcast(Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(music.monitorSwitch.isEnabled || music.monitorSwitch.isChecked)

        // Closed, the panel hears no more.
        screen.binding.ivMusic.performClick()
        screen.sendBroadcast(Intent(Intent.ACTION_HEADSET_PLUG))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(music.monitorSwitch.isEnabled)
    }

    @Test
    fun whileTheStreamSurfaceLivesTheSceneIsPaintedInThePickedTheme() {
        val screen = Robolectric.buildActivity(RecorderAudioLiveActivity::class.java).setup().get()
        screen.binding.ivTheme.performClick()
        val picker = screen.binding.panelContainer.getChildAt(0) as SceneThemePicker
        ((picker.getChildAt(0) as ViewGroup).getChildAt(0) as ViewGroup).getChildAt(1).performClick()

        val surface = Surface(SurfaceTexture(0))
        val holder = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SurfaceHolder::class.java)) { _, method, _ ->
            if (method.name == "getSurface") surface else null
        } as SurfaceHolder
        val callbacks = shadowOf(screen.binding.previewSurface).fakeSurfaceHolder.callbacks
        callbacks.forEach { it.surfaceCreated(holder) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(SceneThemes.themes[1], screen.sceneSettings.renderParams.theme)
        assertTrue(screen.sceneRenderLoop.frameIndex >= 3)

        callbacks.forEach { it.surfaceDestroyed(holder) }
        val frames = screen.sceneRenderLoop.frameIndex
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(frames, screen.sceneRenderLoop.frameIndex)
    }
}
