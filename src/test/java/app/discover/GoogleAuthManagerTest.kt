package app.discover

import android.net.Uri
import androidx.preference.PreferenceManager
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.GrantTypeValues
import net.openid.appauth.TokenRequest
import net.openid.appauth.TokenResponse
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.robolectric.RuntimeEnvironment
import com.dalnetix.lily.live.Application
import com.dalnetix.lily.live.model.UserModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GoogleAuthManagerTest {

    private val app = RuntimeEnvironment.getApplication() as Application

    @Test
    fun noSavedOrUnreadableSessionRestoresNothingAndServerSignInNeedsAGuestWithAKickToken() = runBlocking {
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        val auth = GoogleAuthManager(app)
        assertNull(auth.restoreSignIn())
        prefs.edit().putString("GOOGLE_AUTH_STATE", "not json").commit()
        assertNull(auth.restoreSignIn())
        assertFalse(auth.isLoggedIn())

        assertFalse(auth.isServerSignedIn())
        auth.components.sessionStore.get().guestUser = UserModel()
        assertFalse(auth.isServerSignedIn())
        prefs.edit().putString("KEY_KICK_ACCESS_TOKEN", "token").commit()
        assertTrue(auth.isServerSignedIn())
    }

    /** A saved sign-in with a fresh token gives its tokens and is stored back as AuthState writes it; one that can't refresh gives null and stays. */
    @Test
    fun restoringASessionKeepsTheRefreshedStateOnlyWhenTheTokensCame() = runBlocking {
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        val config = AuthorizationServiceConfiguration(Uri.parse("https://accounts.google.com/o/oauth2/v2/auth"), Uri.parse("https://oauth2.googleapis.com/token"))
        val request = TokenRequest.Builder(config, "client").setGrantType(GrantTypeValues.AUTHORIZATION_CODE)
            .setAuthorizationCode("code").setRedirectUri(Uri.parse("app:/cb")).build()
        val fresh = AuthState().apply {
            update(TokenResponse.Builder(request).setAccessToken("a1").setIdToken("i1")
                .setAccessTokenExpirationTime(System.currentTimeMillis() + 3_600_000L).build(), null)
        }
        // Saved in another layout than AuthState's own, so a store-back shows.
        prefs.edit().putString("GOOGLE_AUTH_STATE", JSONObject(fresh.jsonSerializeString()).toString(2)).commit()
        val auth = GoogleAuthManager(app)
        assertEquals(GoogleTokens("a1", "i1"), auth.restoreSignIn())
        assertEquals(fresh.jsonSerializeString(), prefs.getString("GOOGLE_AUTH_STATE", null))

        val expired = JSONObject(AuthState().jsonSerializeString()).toString(2)
        prefs.edit().putString("GOOGLE_AUTH_STATE", expired).commit()
        assertNull(auth.restoreSignIn())
        assertEquals(expired, prefs.getString("GOOGLE_AUTH_STATE", null))
    }
}
