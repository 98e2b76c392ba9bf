package com.dalnetix.lily.live.activities.garvavex

import android.content.Context
import android.content.Intent
import android.view.View
import com.dalnetix.lily.live.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowSettings

@RunWith(RobolectricTestRunner::class)
class GarvaVexSetupActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun open(platform: String): GarvaVexSetupActivity =
        Robolectric.buildActivity(
            GarvaVexSetupActivity::class.java,
            Intent(app, GarvaVexSetupActivity::class.java).putExtra("game_live_setup_platform", platform)
        ).setup().get()

    @Test
    fun opensForThePlatformWithTheAccountAndItsTitle() {
        app.getSharedPreferences(app.packageName + "_preferences", Context.MODE_PRIVATE).edit()
            .putString("KEY_LAST_LIVE_USERNAME", "Ana").commit()
        val activity = open("TWITCH_SERVER")
        val binding = activity.binding
        assertEquals("Ana", binding.platformAccount.text.toString())
        assertEquals("Ana " + activity.getString(R.string.broadcast_title), binding.titleInput.text.toString())
        assertEquals(View.GONE, binding.metaCard.visibility)
        assertTrue(open("NOWHERE").isFinishing)
    }

    @Test
    fun goLiveSavesTheLookAndTheAudioInputCode() {
        ShadowSettings.setCanDrawOverlays(true)
        val activity = open("RECORD_LOCAL")
        // Game audio joins the microphone: code "2"; the camera is turned on.
        activity.binding.gameAudioToggle.rootView.performClick()
        activity.binding.cameraToggle.rootView.performClick()
        activity.binding.goLive.performClick()
        assertEquals("2", activity.sharedPreferencesImp.audioGameInput)
        val saved = activity.lookStore().loadDefault()
        assertTrue(saved.mic && saved.gameAudio && saved.camera)
    }
}
