package com.dalnetix.lily.live.services

import android.app.Activity
import android.content.Intent
import android.os.Binder
import android.os.Looper
import com.dalnetix.lily.live.RtmpServer
import com.dalnetix.lily.live.model.DataResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.RuntimeEnvironment
import androidx.preference.PreferenceManager
import app.live.ui.GoLiveFragment
import com.dalnetix.lily.live.model.PlatformModel
import com.dalnetix.lily.live.ui.home.HomeActivity
import net.openid.appauth.AuthState
import platforms.BrowserSignIn
import platforms.LocalPlatformServer
import platforms.RestreamPlatform

@RunWith(RobolectricTestRunner::class)
class RestreamServiceTest {

    /** A capturing Restream service, and Restream's answer to its address request handed to RestreamSuspendLambda. */
    private fun answer(rtmp: String): RestreamService {
        val service = capturing()
        RestreamSuspendLambda(service, null).invoke(DataResult.Success(rtmp), Continuation<Any?>(EmptyCoroutineContext) {})
        shadowOf(Looper.getMainLooper()).idle()
        return service
    }

    private fun capturing(): RestreamService {
        val service = Robolectric.buildService(RestreamService::class.java).create().get()
        val data = Intent().putExtra("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", Binder())
        service.createMediaProjection(Activity.RESULT_OK, data)
        service.startScreenCapture()
        return service
    }

    @Test
    fun theLiveGoesOutToTheAddressRestreamGave() {
        // Restream's ingest is off this machine: the live goes to the tests' RTMP server under this key.
        val address = "rtmp://live.restream.io/live/" + RtmpServer.key("re_123_abc")
        val service = answer(address)
        assertEquals(address, service.restreamUrl)
        assertTrue(service.isLive)
    }

    @Test
    fun anAddressWithoutStreamKeyAsksToTryAgain() {
        val service = answer("rtmp://live.restream.io/live")
        assertNull(service.restreamUrl)
        assertFalse(service.isLive)
        assertEquals("not found stream key , please try again", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun anAnswerThatIsNoRtmpAddressAsksToTryAgain() {
        val service = answer("https://restream.io/live/re_123_abc")
        assertNull(service.restreamUrl)
        assertFalse(service.isLive)
        assertEquals("not found stream url , please try again", ShadowToast.getTextOfLatestToast())
    }

    @After
    fun stop() = LocalPlatformServer.stop()

    /**
     * Signed in to Restream, going live asks the replacement for the account's ingest and key and publishes there, and the
     * live shows the account's web chat page in a window over the game (WebChatLoader); the end takes it down.
     */
    @Test
    fun theLiveShowsTheAccountsWebChat() {
        val app = RuntimeEnvironment.getApplication()
        val server = RestreamPlatform.pointApp(app, RtmpServer.url)
        BrowserSignIn.phone()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val goLive = home.currentFragment as GoLiveFragment
        goLive.onPlatformClick(PlatformModel("RESTREAM_SERVER"))
        shadowOf(Looper.getMainLooper()).idle()
        BrowserSignIn.answer(home, "consent=allow")
        BrowserSignIn.waitFor { goLive.liveModeViewModel.getRestreamUser() != null }
        val token = AuthState.jsonDeserialize(PreferenceManager.getDefaultSharedPreferences(app).getString("RESTREAM_AUTH_STATE", null)!!).accessToken
        val account = RestreamPlatform.account(token)!!

        val service = capturing()
        service.startStreaming()
        assertTrue(RtmpServer.awaitCondition { RtmpServer.publishing(account.streamKey) })
        BrowserSignIn.waitFor { service.webChatView != null }
        assertEquals(server.baseUrl + "/restream/webchat/" + account.id, shadowOf(service.webChatView).lastLoadedUrl)
        assertTrue(service.getBinding().root.isAttachedToWindow)
        service.stopConnection()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(service.webChatView)
    }
}
