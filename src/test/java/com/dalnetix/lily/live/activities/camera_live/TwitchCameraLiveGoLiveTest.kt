package com.dalnetix.lily.live.activities.camera_live

import com.dalnetix.lily.live.RtmpServer
import android.os.Looper
import app.di.AppComponent2
import app.network.okhttp.HttpRequestExecutor
import com.dalnetix.lily.live.model.UserModel
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import provider.ComponentProvider2

/**
 * The Twitch camera screen's go-live (answered locally): its start step (TwitchStartLiveCoroutine) keeps the channel's chat id, then the channel's stream key is asked (TwitchLiveCoroutine kind 0)
 * and TwitchConnectCoroutine streams to Twitch's ingest with it; a refused key is told and nothing streams.
 */
@RunWith(RobolectricTestRunner::class)
class TwitchCameraLiveGoLiveTest {
    private val original = HttpRequestExecutor.client

    private fun answer(code: Int, body: String) {
        HttpRequestExecutor.client = OkHttpClient.Builder().addInterceptor(Interceptor { chain ->
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(code).message("m")
                .body(body.toResponseBody("application/json".toMediaType())).build()
        }).build()
    }

    private fun goLive(): TwitchCameraLiveActivity {
        val screen = Robolectric.buildActivity(TwitchCameraLiveActivity::class.java).setup().get()
        (ComponentProvider2.get(screen) as AppComponent2).sessionStore.get().botUser = UserModel(CLIENT_ID = "99")
        screen.startLive()
        return screen
    }

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @After
    fun restore() {
        HttpRequestExecutor.client = original
    }

    /** Without the channel's chat id (TwitchChatCoroutine's failure) the start stops there (TwitchStartLiveCoroutine mode 1): no key is asked, the button comes back. */
    @Test
    fun withoutTheChatIdNothingIsAskedAndTheButtonComesBack() {
        answer(200, """{"data":[{"stream_key":"live_7"}]}""")
        val screen = Robolectric.buildActivity(TwitchCameraLiveActivity::class.java).setup().get()
        (ComponentProvider2.get(screen) as AppComponent2).sessionStore.get().botUser = UserModel()
        screen.startLive()
        waitFor { screen.binding.btnGoLive.isEnabled }
        assertTrue(screen.binding.btnGoLive.isEnabled)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(screen.chatId)
        assertNull(screen.pendingChannel)
        assertNull(screen.streamSession)
    }

    @Test
    fun aRefusedStreamKeyIsToldAndNothingStreams() {
        answer(401, """{"message":"invalid token"}""")
        val screen = goLive()
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowToast.getTextOfLatestToast().contains("invalid token"))
        assertNull(screen.streamSession)
        assertNull(screen.pendingChannel)
        waitFor { screen.binding.btnGoLive.isEnabled }
        assertTrue(screen.binding.btnGoLive.isEnabled)
    }
}
