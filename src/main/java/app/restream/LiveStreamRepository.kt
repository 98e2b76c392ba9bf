package app.restream

import android.net.Uri
import app.accountlink.ChannelTheme
import app.live.stream.FetchIngestFlow
import app.live.stream.FetchStreamKeyFlow
import app.live.stream.RestreamProfileFlow
import app.live.stream.resolveRtmpUrl
import app.network2.HttpClient2
import app.network2.HttpRequestBuilder
import app.streaming.SettingsStore
import app.streaming.UserModelHolder
import com.dalnetix.lily.live.Givens
import com.dalnetix.lily.live.activities.camera_live.RestreamCameraLiveActivity
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.UserModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.lastOrNull
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.ClientAuthentication
import net.openid.appauth.ClientSecretBasic
import org.json.JSONArray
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

    /** Restream's API address: the setting [KEY_API_URL], else Restream's own. */
    val apiUrl: String get() = settings.prefs.getString(KEY_API_URL, null) ?: "https://api.restream.io"

    /** The ingest server the lives go to: the setting [KEY_INGEST], else Restream's own. */
    val ingestUrl: String get() = settings.prefs.getString(KEY_INGEST, null) ?: RestreamCameraLiveActivity.RESTREAM_INGEST

    val authServiceConfiguration: AuthorizationServiceConfiguration? = AuthorizationServiceConfiguration(
        Uri.parse("$apiUrl/login"),
        Uri.parse("$apiUrl/oauth/token"),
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

    /**
     * Loads the Restream profile into the session's Restream user (RestreamProfileFlow) and returns
     * its id; null when signed out or when the profile can't be had.
     */
    suspend fun getRestreamId(): String? {
        if (accessToken() == null) return null
        val result = try {
            RestreamProfileFlow(this)().lastOrNull()
        } catch (e: Exception) {
            null
        }
        return ((result as? DataResult.Success<*>)?.value as? UserModel)?.id
    }

    /**
     * The RTMP address the account streams to (its ingest and stream key, as resolveRtmpUrl joins them), as one
     * DataResult; an error when either can't be had.
     */
    fun fetchStreamInfo(): Flow<DataResult<*>> = flow {
        val ingest = flow<DataResult<*>> { FetchIngestFlow(this@LiveStreamRepository) }.single()
        val key = flow<DataResult<*>> { FetchStreamKeyFlow(this@LiveStreamRepository) }.single()
        emit(resolveRtmpUrl(ingest, key, this@LiveStreamRepository))
    }

    /** The id of the Restream user that the session holds (loaded by [getRestreamId]). */
    fun getProfileId(): String? = sessionManager.viewerUser?.id

    /**
     * The account's Restream channels (`/v2/user/channel/all`) keyed by their display names; null
     * when signed out or when the list can't be had.
     */
    fun getChannelThemes(): HashMap<String, ChannelTheme>? {
        if (accessToken() == null) return null
        return try {
            val request = HttpClient2(HttpRequestBuilder("$apiUrl/v2/user/channel/all").apply {
                addAllHeaders(authHeaders())
            })
            request.responseType = com.google.gson.JsonArray::class.java
            val response = request.execute()
            if (!response.isSuccess()) return null
            val channels = JSONArray(response.data.toString())
            HashMap<String, ChannelTheme>().apply {
                for (i in 0 until channels.length()) {
                    val channel = channels.getJSONObject(i)
                    put(channel.optString("displayName"), ChannelTheme(channel.optString("id"), channel.optString("url"), channel.optBoolean("enabled")))
                }
            }
        } catch (e: Exception) {
            null
        }
    }

    companion object {
        /** The settings (app preferences) that point the app at another Restream API and ingest server. */
        const val KEY_API_URL = "restream_api_url"
        const val KEY_INGEST = "restream_ingest"
    }
}
