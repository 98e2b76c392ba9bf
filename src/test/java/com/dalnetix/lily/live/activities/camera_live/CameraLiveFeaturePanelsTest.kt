package com.dalnetix.lily.live.activities.camera_live

import com.dalnetix.lily.live.RtmpServer
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.hardware.Camera
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import app.live.ui2.MusicControlPanel
import app.live.ui2.VoicePresetView
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.RewardGateActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import androidx.preference.PreferenceManager
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import rtmp.preset.DestinationStore
import rtmp.preset.RtmpDestination
import rtmp.preset.StreamOrientation
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/**
 * The camera live's reward-gated features (showRewardUnlockDialog through LiveActionClickListener, CameraToggleAction and
 * LiveFeatureToggler): a free user gets the face effects once as a free try, then the reward gate; a Pro user opens the
 * music and voice panels, one at a time; a tap on the preview focuses the camera and goes back to continuous focus.
 */
@RunWith(RobolectricTestRunner::class)
class CameraLiveFeaturePanelsTest {
    @Test
    fun theFaceEffectsOpenOnceFreeThenThroughTheRewardGate() {
        val screen = Robolectric.buildActivity(RTMPCameraLiveActivity::class.java).setup().get()
        val button = screen.binding.root.requireViewById<View>(R.id.ivEffects)
        val panel = screen.binding.root.requireViewById<View>(R.id.llEffectsPanel)

        button.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, panel.visibility)
        assertTrue(screen.preferencesHelper.isRewardFreeUsed("face_effect"))
        // The free try spent, the effects button shows its lock (CameraActionLambda kind 7's badge refresh).
        assertEquals(View.VISIBLE, screen.binding.ivEffectLockBadge.visibility)
        button.performClick()
        assertEquals(View.GONE, panel.visibility)

        // The free try is spent: the offer, whose video opens the gate; the gate's unlock opens the panel.
        button.performClick()
        assertEquals(View.GONE, panel.visibility)
        val offer = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(screen.getString(R.string.reward_unlock_offer, screen.getString(R.string.reward_face_title),
            screen.getString(R.string.reward_face_value)), shadowOf(offer).message)
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        val gate = shadowOf(screen).nextStartedActivity
        assertEquals(RewardGateActivity::class.java.name, gate.component!!.className)
        assertEquals("face_effect", gate.getStringExtra("EXTRA_FEATURE_ID"))
        screen.sendBroadcast(Intent("com.dalnetix.lily.live.ACTION_REWARD_UNLOCKED").setPackage(screen.packageName))
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, panel.visibility)
    }

    @Test
    fun aProUserOpensTheMusicAndTheVoicePanelsOneAtATime() {
        val screen = Robolectric.buildActivity(RTMPCameraLiveActivity::class.java).setup().get()
        screen.preferencesHelper.prefs.edit().putBoolean("reward_free_used_bg_music", true)
            .putBoolean("reward_free_used_voice_changer", true).putBoolean("KEY_REMOVE_ADS", true).commit()
        val panel = screen.featurePanel

        screen.binding.root.requireViewById<View>(R.id.ivMusic).performClick()
        assertEquals(View.VISIBLE, panel.visibility)
        assertTrue(panel.getChildAt(0) is MusicControlPanel)
        screen.binding.root.requireViewById<View>(R.id.ivVoice).performClick()
        assertEquals(1, panel.childCount)
        assertTrue(panel.getChildAt(0) is VoicePresetView)
        screen.binding.root.requireViewById<View>(R.id.ivVoice).performClick()
        assertEquals(View.GONE, panel.visibility)
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun whileLiveALockedVoiceChangerAsksToBeUnlockedBeforeTheLiveAndOpensNoGate() {
        val store = DestinationStore(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()), true)
        store.saveDestination(RtmpDestination("p1", RtmpServer.url, RtmpServer.key("key1"), StreamOrientation.LANDSCAPE, "720p", 0L, 0L))
        store.setActiveDestination("p1")
        val screen = Robolectric.buildActivity(RTMPCameraLiveActivity::class.java).setup().get()
        screen.preferencesHelper.prefs.edit().putBoolean("reward_free_used_voice_changer", true).commit()
        screen.binding.btnGoLive.performClick()
        ShadowLooper.idleMainLooper()
        RtmpServer.awaitStarted(screen)
        assertEquals(3, screen.streamSession!!.status.state)

        screen.binding.root.requireViewById<View>(R.id.ivVoice).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(screen.getString(R.string.voice_unlock_before_live_message), shadowOf(dialog).message)
        assertNull(shadowOf(screen).nextStartedActivity)
        assertEquals(View.GONE, screen.featurePanel.visibility)
    }

    @Test
    fun aTapOnThePreviewFocusesAndGoesBackToContinuousFocus() {
        val screen = Robolectric.buildActivity(RTMPCameraLiveActivity::class.java).setup().get()
        val cameraView = screen.binding.cameraView
        val camera = Camera.open()
        shadowOf(camera.parameters).setSupportedFocusModes(Camera.Parameters.FOCUS_MODE_AUTO, Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)
        cameraView.camera.hardwareCamera = camera
        cameraView.startPreview()

        val time = SystemClock.uptimeMillis()
        cameraView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        cameraView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 5f, 5f, 0))
        shadowOf(camera).invokeAutoFocusCallback(true, camera)
        assertSame(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO, camera.parameters.focusMode)
    }
}
