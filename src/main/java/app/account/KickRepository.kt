package app.account

import com.dalnetix.lily.live.PlatformServers
import android.content.Intent
import android.net.Uri
import app.kick.ApiResult
import app.kick.HttpClient
import app.kick.InvalidResponse
import app.kick.KickApi
import app.kick.KickCategory
import app.kick.KickCategoryPage
import app.kick.KickHttpRequest
import app.kick.KickResults
import app.kick.KickTokens
import app.kick.KickUser
import app.live.stream.DispatchingFunction
import app.kick.NetworkFailure
import app.kick.NotSignedIn
import app.kick.Success
import app.kick.TokenManager
import app.streaming.UserModelHolder
import com.dalnetix.lily.live.model.UserModel
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException
import java.net.URLEncoder

/**
 * The Kick account: the OAuth endpoints the login intent is built on, the code exchange when the
 * browser comes back, and the signed-in user, kept as [UserModelHolder.guestUser].
 */
class KickRepository(
    val holder: UserModelHolder,
    val authorizationService: AuthorizationService,
    private val tokenManager: TokenManager,
    private val http: HttpClient,
) {
    private val api = KickApi(http)

    val serviceConfig = AuthorizationServiceConfiguration(
        Uri.parse("${PlatformServers.kickIdServer}/oauth/authorize"),
        Uri.parse("${PlatformServers.kickIdServer}/oauth/token"),
    )

    /**
     * Exchanges the code of the login callback [intent] for tokens, stores them and loads the
     * user; [Success] holds the [UserModel].
     */
    fun signIn(intent: Intent): ApiResult {
        val response = AuthorizationResponse.fromIntent(intent)
            ?: return InvalidResponse(AuthorizationException.fromIntent(intent)?.errorDescription ?: "no authorization response")
        val code = response.authorizationCode ?: return InvalidResponse("no authorization code")
        val request = response.request
        val body = listOf(
            "grant_type" to "authorization_code",
            "code" to code,
            "client_id" to request.clientId,
            "redirect_uri" to request.redirectUri.toString(),
            "code_verifier" to (request.codeVerifier ?: ""),
        ).joinToString("&") { (k, v) -> k + "=" + URLEncoder.encode(v, "UTF-8") }
        val reply = try {
            http.send(KickHttpRequest("POST", serviceConfig.tokenEndpoint.toString(), body, "application/x-www-form-urlencoded"))
        } catch (e: IOException) {
            return NetworkFailure(e)
        }
        if (!reply.isSuccess) return KickResults.parseError(reply)
        val tokens = KickResults.parseTokens(System.currentTimeMillis(), reply.body)
        if (tokens !is Success<*>) return tokens
        saveTokens(tokens.value as KickTokens)
        return fetchUser((tokens.value as KickTokens).accessToken)
    }

    /**
     * The signed-in user: the one held when [refresh] is false and there is one, else loaded
     * with the stored token; null when no Kick account is signed in or the load fails.
     */
    suspend fun loadAccount(refresh: Boolean): UserModel? {
        holder.guestUser?.let { if (!refresh) return it }
        if (!tokenManager.hasToken()) return null
        val result = tokenManager.withValidToken { fetchUser(it) }
        if (result is NotSignedIn) holder.guestUser = null
        return (result as? Success<*>)?.value as? UserModel
    }

    private fun fetchUser(accessToken: String): ApiResult {
        // The users call and its parse are app.live.stream.DispatchingFunction kinds 1 and 6; the Kick user becomes
        // the app's guest user.
        val result = DispatchingFunction(1, api, KickApi::class.java, "fetchUser",
            "fetchUser(Ljava/lang/String;)Lcom/dalnetix/lily/live/kick/KickResult;", 0, 1)(accessToken) as ApiResult
        val user = (result as? Success<*>)?.value as? KickUser ?: return result
        val model = UserModel("KICK_SERVER", user.name, user.profilePicture, user.email, true, user.id.toString(), accessToken)
        holder.guestUser = model
        return Success(model)
    }

    /**
     * The signed-in user's channel (Kick's public channels call), read by [parse] (app.live.stream.KickChannelLoader:
     * the broadcast info or the stream's ingest); [NotSignedIn] without a valid token.
     */
    suspend fun loadChannel(parse: (String) -> ApiResult): ApiResult = withContext(Dispatchers.IO) {
        tokenManager.withValidToken { token -> api.get("${PlatformServers.kickApiServer}/public/v1/channels", token, parse) }
    }

    /**
     * Saves the channel's stream [title], its category ([categoryId], left as it is when null) and its [tags];
     * [Success] holds [Unit].
     */
    /**
     * Kick's categories named like [query] (the category picker's search): [Success] holds a list of
     * [KickCategory]. A query under three characters after trimming asks nothing and finds none; the
     * v2 search's errors come back as they are, and when it finds nothing the v1 search is asked.
     */
    suspend fun searchCategories(query: String): ApiResult = withContext(Dispatchers.IO) {
        tokenManager.withValidToken { token ->
            val name = query.trim()
            if (name.length < 3) return@withValidToken Success(emptyList<KickCategory>())
            val encoded = URLEncoder.encode(name, "UTF-8")
            val result = api.fetch("${PlatformServers.kickApiServer}/public/v2/categories?name=$encoded&limit=25", token, KickResults::parseCategories)
            if (result !is Success<*>) return@withValidToken result
            val found = (result.value as KickCategoryPage).items
            if (found.isNotEmpty()) return@withValidToken Success(found)
            val fallback = api.fetch("${PlatformServers.kickApiServer}/public/v1/categories?q=$encoded", token, KickResults::parseCategories)
            Success(((fallback as? Success<*>)?.value as? KickCategoryPage)?.items ?: emptyList<KickCategory>())
        }
    }

    suspend fun updateChannel(title: String, categoryId: Long?, tags: List<String>): ApiResult =
        tokenManager.withValidToken { token ->
            val body = JsonObject().apply {
                addProperty("stream_title", title)
                if (categoryId != null) addProperty("category_id", categoryId)
                add("custom_tags", JsonArray().apply { tags.forEach { add(it) } })
            }
            val reply = try {
                http.send(KickHttpRequest("PATCH", "${PlatformServers.kickApiServer}/public/v1/channels", body.toString(), "application/json",
                    mapOf("Authorization" to "Bearer $token", "Accept" to "application/json")))
            } catch (e: IOException) {
                return@withValidToken NetworkFailure(e)
            }
            if (reply.isSuccess) Success(Unit) else KickResults.parseError(reply)
        }

    private fun saveTokens(tokens: KickTokens) {
        holder.sharedPreferencesImp.prefs.edit()
            .putString("KEY_KICK_ACCESS_TOKEN", tokens.accessToken)
            .putString("KEY_KICK_REFRESH_TOKEN", tokens.refreshToken)
            .putLong("KEY_KICK_TOKEN_EXPIRES_AT", tokens.expiresAtMs ?: 0L)
            .putString("KEY_KICK_TOKEN_SCOPES", tokens.scopes.joinToString(" "))
            .putString("KEY_KICK_TOKEN_TYPE", tokens.tokenType)
            .apply()
    }
}
