package com.dalnetix.lily.live.services

import android.app.Activity
import android.content.Intent
import android.os.Binder
import android.os.Looper
import android.view.View
import androidx.preference.PreferenceManager
import app.account.KickRepository
import app.garvavex.SetupData
import app.garvavex.SetupIntentHelper
import app.kick.HttpClient
import app.kick.HttpResponse
import app.kick.KickHttpRequest
import com.dalnetix.lily.live.Application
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
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class KickServiceTest {

    /** Kick's API as the test answers it: the channel (with its title and ingest), and OK for the channel's update. */
    class FakeKick : HttpClient {
        val requests = ArrayList<KickHttpRequest>()
        /** The channel's stream key: the live goes to the tests' RTMP server (the ingest setting) under it. */
        val key = com.dalnetix.lily.live.RtmpServer.key("kick")
        override fun send(request: KickHttpRequest): HttpResponse {
            requests.add(request)
            val body = if (request.method == "GET") {
                """{"data":[{"broadcaster_user_id":7,"slug":"me","stream_title":"My channel title",
                   "stream":{"url":"rtmps://ingest.example.test:443/app/","key":"$key","is_live":false}}]}"""
            } else {
                "{}"
            }
            return HttpResponse(200, body, LinkedHashMap())
        }
    }

    class TestKickService : KickService() {
        val kick = FakeKick()
        override fun kickRepository(): KickRepository {
            val component = (application as Application).component
            return KickRepository(component.sessionStore.get(), component.adSession.get(), component.tokenRepository.get(), kick)
        }
    }

    private fun <T : KickService> goLive(cls: Class<T>, decorate: (Intent) -> Unit = {}): T {
        val data = Intent().putExtra("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", Binder())
        val intent = Intent(RuntimeEnvironment.getApplication(), cls).putExtra("SERVER", "KICK_SERVER")
            .putExtra("EXTRA_MEDIA_PROJECTION_CODE", Activity.RESULT_OK).putExtra("EXTRA_MEDIA_PROJECTION_DATA", data)
        decorate(intent)
        val service = Robolectric.buildService(cls, intent).create().startCommand(0, 1).get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        return service
    }

    @Test
    fun withoutKickSignInTheLiveStaysOffTheAirAndSaysWhy() {
        val service = goLive(KickService::class.java)
        for (i in 0 until 20) {
            if (ShadowToast.getTextOfLatestToast() != null) break
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertFalse(service.isLive)
        assertNull(service.kickStreamInfo)
        assertEquals("Sign in to Kick again to go live", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theSetUpsTitleIsKeptOverTheChannels() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("KEY_KICK_ACCESS_TOKEN", "token").commit()
        val setup = SetupData("Ranked night", false, null, null, "with friends", true)
        val service = goLive(TestKickService::class.java) { SetupIntentHelper.putSetupData(it, setup) }
        for (i in 0 until 20) {
            // Both channel reads are answered: the ingest's and the form's title fill.
            if (service.kick.requests.size >= 2) break
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Ranked night", service.binding().edtTitle.text.toString())
        assertEquals("with friends", service.binding().edtDescription.text.toString())
    }

    @Test
    fun theIngestAndTheChannelTitleComeFirstThenTheFormsOkGoesLive() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("KEY_KICK_ACCESS_TOKEN", "token").commit()
        val service = goLive(TestKickService::class.java)
        for (i in 0 until 20) {
            if (service.binding().edtTitle.text.isNotEmpty()) break
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals("ingest.example.test", service.kickStreamInfo?.host)
        assertTrue(service.binding().root.isAttachedToWindow)
        assertEquals("My channel title", service.binding().edtTitle.text.toString())
        assertFalse(service.isLive)

        service.binding().btnOk.performClick()
        for (i in 0 until 20) {
            if (service.isLive) break
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(service.isLive)
        assertEquals(View.VISIBLE, service.binding().root.visibility)
        assertFalse(service.binding().root.isAttachedToWindow)
        assertTrue(service.kick.requests.any { it.method != "GET" && it.body.orEmpty().contains("My channel title") })
    }
}
