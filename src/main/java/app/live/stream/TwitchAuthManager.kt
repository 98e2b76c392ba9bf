package app.live.stream

import com.dalnetix.lily.live.PlatformServers
import android.content.Intent
import android.net.Uri
import app.garvavex.TwitchRequestFactory
import app.network2.HttpClient2
import app.network2.HttpRequestBuilder
import app.network2.HttpResponse
import app.live.auth.PlatformAuth
import app.logging.OrgLog
import app.streaming.UserModelHolder
import app.twitch.TwitchParser
import app.util.UrlUtils
import com.dalnetix.lily.live.model.UserModel
import com.dalnetix.lily.live.Givens
import com.dalnetix.lily.live.model.DataResult
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onCompletion
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import org.json.JSONObject

/**
 * Twitch OAuth sign-in, access-token storage and Helix calls.
 */
class TwitchAuthManager(
    val saveAccountManager: UserModelHolder,
    val authorizationService: AuthorizationService
) : PlatformAuth {

    companion object {
        /** Validate the stored token: `GET https://id.twitch.tv/oauth2/validate`. */
        fun validateToken(manager: TwitchAuthManager): HttpResponse {
            val builder = HttpRequestBuilder("${PlatformServers.twitchIdServer}/oauth2/validate")
            builder.addHeader("Client-ID", manager.clientId)
            builder.addHeader("Authorization", "Bearer ${manager.getAccessToken()}")

            return HttpClient2(builder).executeForJSONObject()
        }
    }

    val appAuthConfig: AuthorizationServiceConfiguration? = AuthorizationServiceConfiguration(
        Uri.parse("${PlatformServers.twitchIdServer}/oauth2/authorize"),
        Uri.parse("https://www.googleapis.com/oauth2/v4/token"),
        null,
        null
    )

    // Client ID for the Twitch developer application; empty when it cannot be loaded
    val clientId: String = try {
        Givens.twitchClientId
    } catch (e: Exception) {
        FirebaseCrashlytics.getInstance().recordException(e)
        ""
    } catch (e: Error) {
        FirebaseCrashlytics.getInstance().recordException(e)
        ""
    }

    val apiClient: TwitchApiClient = TwitchApiClient(
        TwitchRequestFactory(1, this),
        TwitchRequestFactory(2, this)
    )

    /** Canonical Twitch auth headers (`Client-ID`, `Authorization: Bearer`, `Content-Type`). */
    fun authHeaders(): Map<String, String> = mapOf(
            "Client-ID" to clientId,
            "Authorization" to "Bearer ${getAccessToken()}",
            "Content-Type" to "application/json"
    )

    /**
     * Runs [request] and pairs its outcome with the first entry of the response's `data` array.
     * A failed response is mapped through [onFailure] with its status code and message.
     */
    fun executeRequest(
        onFailure: (Int, String?) -> Any?,
        request: () -> HttpResponse
    ): Pair<Any?, JSONObject?> = try {
        if (saveAccountManager.botUser?.id == null) {
            AuthFailed("Twitch not logged in") to null
        } else {
            val response = request()
            if (response.isSuccess()) {
                val body = response.data as? JSONObject
                val first = body?.optJSONArray("data")?.optJSONObject(0)
                Succeeded(null) to first
            } else {
                onFailure(response.error.errorCode, response.error.message) to null
            }
        }
    } catch (e: Exception) {
        FirebaseCrashlytics.getInstance().recordException(e)
        AuthFailed(e.message ?: "error") to null
    }

    fun refreshUserInfo(forceRefresh: Boolean): Flow<Any?> =
        flow<DataResult<UserModel>> { emitTwitchUser(this@TwitchAuthManager, forceRefresh) }
            .onCompletion { onUserRefreshCompleted(it) }

    // Validates the current session
    fun validateSession(): Flow<Any?> =
        TwitchScopesFlow(this@TwitchAuthManager)
            .onCompletion { onSessionValidationCompleted(it) }

    // A flow that ends by a throw (not by cancellation) is recorded.
    private fun onUserRefreshCompleted(cause: Throwable?) {
        if (cause != null && cause !is kotlinx.coroutines.CancellationException) FirebaseCrashlytics.getInstance().recordException(cause)
    }

    private fun onSessionValidationCompleted(cause: Throwable?) = onUserRefreshCompleted(cause)

    // Bans a user with the specified ID
    fun banUser(banUserId: String): Flow<Any?> =
        BanTwitchUserFlow(this@TwitchAuthManager, banUserId)()

    // Deletes a message with the specified ID
    fun deleteMessage(messageId: String): Flow<Any?> =
        TwitchDeleteChatMessageFlow(this@TwitchAuthManager, messageId)()

    /**
     * Fetch a page of the logged-in user's videos via [TwitchApiClient].
     * Returns [DataResult.Error] when not logged in.
     */
    fun fetchVods(count: Int, cursor: String?): DataResult<*> {
        val userId = apiClient.userId() as String?
            ?: return DataResult.Error("Twitch not logged in")
        return with(TwitchApiClient) {
            apiClient.sendRequest("videos") {
                addQuery("user_id", userId)
                addQuery("first", count.toString())
                cursor?.let { addQuery("after", it) }
            }.mapResult(TwitchParser::vods)
        }
    }

    /**
     * Null while [entry]'s segment is on the channel's Twitch schedule; else why not (the request's
     * error, an empty text when it gave none). The schedule list checks saved entries with it.
     */
    fun fetchBroadcastError(entry: app.schedule.ScheduledBroadcast): String? {
        val userId = apiClient.userId() as String? ?: return "Twitch not logged in"
        val result = apiClient.sendRequest("schedule") {
            addQuery("broadcaster_id", userId)
            addQuery("id", entry.broadcastId)
        }
        return if (result is DataResult.Error) result.message ?: "" else null
    }

    /** Create the intent to start the OAuth 2.0 flow. */
    fun createAuthIntent(): Intent {
        val additionalParameters = hashMapOf("force_verify" to "true")
        val config = appAuthConfig!!
        val builder = AuthorizationRequest.Builder(
            config,
            clientId,
            "token",
            Uri.parse("https://auth-callback.example")
        )
            .setCodeVerifier(null)
            .setAdditionalParameters(additionalParameters)
        builder.setScopes(TwitchAuthUrls.defaultScopes)
        builder.setPrompt("select_account")
        val request = builder.build()
        return authorizationService.getAuthorizationRequestIntent(request)
    }

    /** Handle the OAuth 2.0 redirect and save the access token to the preferences. */
    fun handleRedirect(intent: Intent): Flow<Any?> {
        val url = intent.data?.toString()
        val redirect = if (!url.isNullOrEmpty()) {
            // Parameters may arrive in the query as well as in the fragment
            val hashIndex = url.indexOf('#')
            val beforeFragment = if (hashIndex >= 0) url.substring(0, hashIndex) else url
            val query = beforeFragment.substringAfter('?', "")
            val fragment = if (hashIndex >= 0) url.substring(hashIndex + 1) else ""
            val params = UrlUtils.parseQuery(query) + UrlUtils.parseQuery(fragment)
            TwitchOauthResponse(
                params["access_token"]?.takeUnless { it.isBlank() },
                params["error"]?.takeUnless { it.isBlank() },
                params["error_description"]?.takeUnless { it.isBlank() }
            )
        } else {
            TwitchOauthResponse(null, null, null)
        }

        val accessToken = redirect.accessToken
        if (accessToken == null) {
            val error = redirect.error
            val message = redirect.errorDescription ?: error ?: "no access_token in redirect"
            OrgLog.e(message)
            FirebaseCrashlytics.getInstance().recordException(IllegalStateException("twitch oauth failed: ${error ?: "missing_token"}"))
            return flowOf<Any?>(DataResult.Error(message))
        }
        val editor = saveAccountManager.sharedPreferencesImp.prefs.edit()
        editor.putString("KEY_TWITCH_ACCESS_TOKEN", accessToken)
        editor.apply()
        return refreshUserInfo(false)
    }

    // Returns the current access token, or null if not available
    fun getAccessToken(): String? = saveAccountManager.sharedPreferencesImp.prefs.getString("KEY_TWITCH_ACCESS_TOKEN", null)
}
