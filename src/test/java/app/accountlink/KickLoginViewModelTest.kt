package app.accountlink

import android.content.Context
import android.net.Uri
import app.account.KickRepository
import app.kick.HttpClient
import app.kick.HttpResponse
import app.kick.KickHttpRequest
import app.kick.Success
import app.kick.TokenManager
import app.kick.TokenStore
import app.streaming.SettingsStore
import app.streaming.UserModelHolder
import com.dalnetix.lily.live.Application
import com.dalnetix.lily.live.model.UserModel
import kotlinx.coroutines.runBlocking
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class KickLoginViewModelTest {

    private val app = RuntimeEnvironment.getApplication() as Application
    private val prefs = app.getSharedPreferences("kick_test", Context.MODE_PRIVATE)
    private val sent = mutableListOf<KickHttpRequest>()
    private var userStatus = 200

    private val http = object : HttpClient {
        override fun send(request: KickHttpRequest): HttpResponse {
            sent += request
            return if (request.url.endsWith("/oauth/token")) {
                HttpResponse(200, """{"access_token":"AT","refresh_token":"RT","expires_in":3600,"scope":"user:read"}""", LinkedHashMap())
            } else {
                HttpResponse(userStatus, """{"data":[{"user_id":7,"name":"kicker","email":"k@example.com"}]}""", LinkedHashMap())
            }
        }
    }

    private fun viewModel(): KickLoginViewModel {
        val repository = KickRepository(UserModelHolder(SettingsStore(prefs)), AuthorizationService(app), TokenManager(TokenStore(prefs)), http)
        return KickLoginViewModel(app, repository)
    }

    @Test
    fun signInExchangesTheCodeWithItsVerifierThenTheStoredTokenLoadsTheUserUntilItIsRefused() = runBlocking {
        val vm = viewModel()
        val request = AuthorizationRequest.Builder(vm.kickRepository.serviceConfig, "client", "code", Uri.parse("app://kick"))
            .setCodeVerifier("v".repeat(43)).build()
        val callback = AuthorizationResponse.Builder(request).setAuthorizationCode("CODE").setState(request.state).build().toIntent()

        val result = vm.kickRepository.signIn(callback)

        assertEquals("kicker", ((result as Success<*>).value as UserModel).userName)
        assertTrue(sent[0].body!!.contains("code=CODE") && sent[0].body!!.contains("code_verifier=" + "v".repeat(43)))
        assertEquals("Bearer AT", sent[1].headers["Authorization"])
        assertEquals("AT", prefs.getString("KEY_KICK_ACCESS_TOKEN", null))

        // A fresh screen loads the account with the stored token; a refused token clears it.
        val next = viewModel()
        assertEquals("kicker", next.loadAccount(true)?.userName)
        assertEquals("kicker", next.state.value.user?.userName)
        userStatus = 401
        assertNull(next.loadAccount(true))
        assertNull(next.state.value.user)
    }
}
