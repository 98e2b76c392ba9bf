package com.dalnetix.lily.live.rtmppreset

import android.app.Activity
import android.content.Intent
import com.dalnetix.lily.live.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The RTMP preset screen as the go-live tab opens it (extra rtmp_preset_id). */
@RunWith(RobolectricTestRunner::class)
class RtmpPresetSetupActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun open(presetId: String?) = Robolectric.buildActivity(
        RtmpPresetSetupActivity::class.java,
        Intent(app, RtmpPresetSetupActivity::class.java).putExtra(RtmpPresetSetupActivity.EXTRA_PRESET_ID, presetId),
    ).setup().get()

    @Test
    fun unknownPresetClosesTheScreen() {
        assertTrue(open("no-such-preset").isFinishing)
    }

    /** Hints follow the fields; save is offered only for an rtmp(s) server and a plain key, and stores it. */
    @Test
    fun savesAValidDestinationAndMakesItActive() {
        val screen = open("custom")
        val binding = screen.findViewById<android.view.View>(R.id.rtmpSave)!!
        val server = screen.findViewById<android.widget.EditText>(R.id.rtmpServerInput)!!
        val key = screen.findViewById<android.widget.EditText>(R.id.rtmpKeyInput)!!
        val serverHint = screen.findViewById<android.widget.TextView>(R.id.rtmpServerHint)!!

        server.setText("http://live.example.com/app")
        key.setText("abc123")
        assertEquals(app.getString(R.string.rtmp_hint_wrong_scheme), serverHint.text.toString())
        assertFalse(binding.isEnabled)

        server.setText("rtmp://live.example.com/app")
        key.setText("abc 123")
        assertFalse(binding.isEnabled)
        key.setText("abc123")
        assertTrue(binding.isEnabled)

        binding.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertTrue(screen.isFinishing)
        val store = screen.viewModel.rtmpRepository.destinationStore
        assertEquals("custom", store.activeDestination()?.presetId)
        assertEquals("abc123", store.loadDestination("custom")?.streamKey)
    }
}
