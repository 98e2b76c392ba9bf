package com.dalnetix.lily.live.services

import android.app.Activity
import android.content.Intent
import android.os.Binder
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StreamInfoFormTest {

    @get:org.junit.Rule
    val workManager = TestWorkManager()

    /** The YouTube game live asks for its stream info at go-live; a blank title is refused, the typed one names the broadcast. */
    @Test
    fun theGameLivesStreamInfoFormShowsAtGoLiveAndItsTitleNamesTheBroadcast() {
        ShadowSettings.setCanDrawOverlays(true)
        val data = Intent().putExtra("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", Binder())
        val intent = Intent(RuntimeEnvironment.getApplication(), YouTubeService::class.java)
            .putExtra("SERVER", "YOUTUBE_SERVER")
            .putExtra("EXTRA_MEDIA_PROJECTION_CODE", Activity.RESULT_OK)
            .putExtra("EXTRA_MEDIA_PROJECTION_DATA", data)
        (RuntimeEnvironment.getApplication() as com.dalnetix.lily.live.Application).component.sessionStore.get().streamerUser =
            com.dalnetix.lily.live.model.UserModel("YOUTUBE_SERVER", "My Channel")
        val service = Robolectric.buildService(FakeYouTubeService::class.java, intent).create().startCommand(0, 1).get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val form = service.settingsBinding()
        assertTrue(form.root.isAttachedToWindow)
        assertEquals("My Channel", form.tvFormAccount.text.toString())
        assertFalse(service.isLive)

        form.edtTitle.setText("  ")
        form.btnOk.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertNull(service.title)
        assertTrue(form.root.isAttachedToWindow)

        form.edtTitle.setText("Speedrun night")
        form.btnOk.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals("Speedrun night", service.title)
        assertFalse(form.root.isAttachedToWindow)
        assertTrue(service.isLive)
        service.onDestroy()
    }
}
