package app.live.stream

import android.content.Intent
import android.net.Uri
import org.robolectric.RuntimeEnvironment
import app.network.okhttp.HttpRequestExecutor
import app.streaming.SettingsStore
import app.streaming.UserModelHolder
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.UserModel
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import net.openid.appauth.AuthorizationService
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Twitch sign-in: the OAuth redirect, the stored token and the Helix requests it signs (answered locally). */
@RunWith(RobolectricTestRunner::class)
class TwitchAuthManagerTest {
    private val original = HttpRequestExecutor.client
    private val requests = mutableListOf<Request>()
    private val context = RuntimeEnvironment.getApplication()
    private val holder = UserModelHolder(SettingsStore(context.getSharedPreferences("twitch-test", 0)))
    private val manager = TwitchAuthManager(holder, AuthorizationService(context))

    private fun answer(code: Int, body: String) {
        HttpRequestExecutor.client = OkHttpClient.Builder().addInterceptor(Interceptor { chain ->
            requests += chain.request()
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(code).message("m")
                .body(body.toResponseBody("application/json".toMediaType())).build()
        }).build()
    }

    @After
    fun restore() {
        HttpRequestExecutor.client = original
    }

    @Test
    fun aRefusedRedirectAndFailedRequestsGiveTheirErrors() = runBlocking {
        val refused = manager.handleRedirect(Intent(Intent.ACTION_VIEW, Uri.parse("https://cb.example/?error=access_denied&error_description=User+denied"))).toList()
        assertEquals(DataResult.Error("User denied"), refused.single())
        assertNull(manager.getAccessToken())

        // Not signed in: no request goes out.
        val (notSignedIn, _) = manager.executeRequest({ code, msg -> HttpFailure(code, msg) }) { error("sent") }
        assertTrue(notSignedIn is AuthFailed)

        holder.botUser = UserModel(CLIENT_ID = "99")
        answer(401, """{"message":"Invalid OAuth token"}""")
        val (failed, first) = manager.executeRequest({ code, msg -> HttpFailure(code, msg) }) {
            TwitchAuthManager.validateToken(manager)
        }
        assertEquals(HttpFailure(401, """{"message":"Invalid OAuth token"}"""), failed)
        assertNull(first)
    }
}
