package com.dalnetix.lily.live.services

import com.dalnetix.lily.live.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AudioInputSettingHandlerTest {

    @get:org.junit.Rule
    val workManager = TestWorkManager()


    @Test
    fun theChosenAudioInputIsStoredMutesTheMicOnlyForMinusOneAndWarnsForInternalAudio() {
        val service = Robolectric.buildService(YouTubeService::class.java).create().get()
        val handler = AudioInputSettingHandler(listOf("0", "1", "-1"), service)

        handler(0, null, 2, "")
        assertEquals("-1", service.settingsStore().audioGameInput)
        assertTrue(service.micMuted)
        assertNull(ShadowToast.getLatestToast())

        handler(0, null, 1, "")
        assertEquals("1", service.settingsStore().audioGameInput)
        assertFalse(service.micMuted)
        assertEquals(service.getString(R.string.warning_for_internal_audio_message), ShadowToast.getTextOfLatestToast())

        // A position past the list falls back to the microphone ("0").
        handler(0, null, 7, "")
        assertEquals("0", service.settingsStore().audioGameInput)
    }
}
