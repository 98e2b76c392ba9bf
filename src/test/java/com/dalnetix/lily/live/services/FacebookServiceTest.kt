package com.dalnetix.lily.live.services

import android.app.Activity
import android.content.Intent
import android.os.Binder
import android.os.Looper
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.FacebookLiveModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FacebookServiceTest {

    // The injected services' reminder scheduler needs a WorkManager: one of this test's own.
    @Before
    fun setUpWorkManager() {
        val config = androidx.work.Configuration.Builder().build()
        androidx.work.impl.WorkManagerImpl.setDelegate(androidx.work.impl.WorkManagerImpl(
            RuntimeEnvironment.getApplication(), config, androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor(config.taskExecutor)))
    }

    @After
    fun tearDownWorkManager() {
        androidx.work.impl.WorkManagerImpl.setDelegate(null)
    }

    @Test
    fun theLiveGoesOutToTheLiveVideoFacebookMadeFromTheForm() {
        val intent = Intent(RuntimeEnvironment.getApplication(), FacebookService::class.java)
            .putExtra("SERVER", "FACEBOOK_SERVER")
            .putExtra("game_live_setup_done", true)
            .putExtra("game_live_setup_title", "Game night")
            .putExtra("game_live_setup_privacy", 2)
            .putExtra("EXTRA_MEDIA_PROJECTION_CODE", Activity.RESULT_OK)
            .putExtra("EXTRA_MEDIA_PROJECTION_DATA", Intent().putExtra("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", Binder()))
        val service = Robolectric.buildService(FacebookService::class.java, intent).create().startCommand(0, 1).get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))

        // The form shows over the game with the set-up's title (its privacy pick is kept); without a title its OK asks for one.
        val form = service.binding()
        assertTrue(form.root.isAttachedToWindow)
        assertEquals("Game night", form.edtTitle.text.toString())
        assertEquals("Only me", service.selectedPrivacy)
        form.edtTitle.setText("  ")
        form.btnOk.performClick()
        assertEquals("Please enter a title", ShadowToast.getTextOfLatestToast())
        assertFalse(service.isLive)

        // Facebook's live video: the live goes out to its secure ingest and the form goes.
        service.onLiveVideo(DataResult.Success(FacebookLiveModel("123", "rtmp://fb/app/k", "rtmps://fb:443/app/k")))
        assertEquals("rtmps://fb:443/app/k", service.facebookStream?.streamUrl)
        assertTrue(service.isLive)
        assertFalse(form.root.isAttachedToWindow)
        // An "Only me" live does not follow its viewer count; any other privacy does.
        assertNull(service.countsJob)
        service.stopConnection()
        service.selectedPrivacy = "Public"
        service.onLiveVideo(DataResult.Success(FacebookLiveModel("123", null, "rtmps://fb:443/app/k")))
        assertTrue(service.countsJob!!.isActive)

        // Ending the live lets go of the live video; a refusal keeps the live off the air.
        service.stopConnection()
        assertNull(service.facebookStream)
        assertNull(service.countsJob)
        service.onLiveVideo(DataResult.Error("(#200) Permissions error"))
        assertFalse(service.isLive)
        assertEquals("(#200) Permissions error", ShadowToast.getTextOfLatestToast())
    }
}
