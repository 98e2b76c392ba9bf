package app.restream

import android.net.Uri
import app.streaming.SettingsStore
import app.streaming.UserModelHolder
import com.dalnetix.lily.live.Givens
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.ClientAuthentication
import net.openid.appauth.ClientSecretBasic
import org.json.JSONException

/**
 * The Restream account: its OAuth (AppAuth) state kept in the settings, the bearer headers the
 * Restream API calls are signed with, and the ingest servers last listed.
 */
class LiveStreamRepository(
    val sessionManager: UserModelHolder,
    val authorizationService: AuthorizationService,
    private val settings: SettingsStore,
) {
    val restreamClientId: String get() = Givens.restreamClientId

    val authConfig: ClientAuthentication = ClientSecretBasic(Givens.restreamClientSecret)

    val authServiceConfiguration: AuthorizationServiceConfiguration? = AuthorizationServiceConfiguration(
        Uri.parse("https://api.restream.io/login"),
        Uri.parse("https://api.restream.io/oauth/token"),
    )

    /** The ingest servers (RestreamIngests) of the last listing; null until listed. */
    var ingests: List<*>? = null

    /** The stored sign-in, or null when there is none or it can't be read. */
    fun currentAuthState(): AuthState? {
        val json = settings.prefs.getString("RESTREAM_AUTH_STATE", null)
        if (json.isNullOrEmpty()) return null
        return try {
            AuthState.jsonDeserialize(json)
        } catch (e: JSONException) {
            null
        }
    }

    fun saveAuthState(state: AuthState?) {
        settings.prefs.edit().putString("RESTREAM_AUTH_STATE", state?.jsonSerializeString()).apply()
    }

    fun accessToken(): String? = currentAuthState()?.accessToken

    fun authHeaders(): Map<String, String> = mapOf("Authorization" to "Bearer ${accessToken()}")
}
