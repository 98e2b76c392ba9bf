/*
 * Produces one value per kind number from a TwitchAuthManager: an Auth, the auth headers, the bot
 * user's id, or the JSON result of a Helix request. Kinds 3 and above send a new request on every
 * invoke, with the manager's auth headers and the bot user's id.
 */
package app.garvavex

import com.dalnetix.lily.live.PlatformServers
import app.network2.HttpClient2
import app.network2.HttpRequestBuilder2
import app.live.stream.Auth
import app.live.stream.TwitchAuthManager
import com.dalnetix.lily.live.Givens
import org.json.JSONObject

/** Lazy values and Twitch API requests built from a [TwitchAuthManager]. */
class TwitchRequestFactory(val kind: Int, val source: TwitchAuthManager) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        // The user id is null when no bot user is saved.
        0 -> Auth(Givens.twitchClientId, source.getAccessToken(), source.saveAccountManager.botUser?.id)
        1 -> source.authHeaders()
        2 -> source.saveAccountManager.botUser?.id
        3 -> {
            // Creates a stream marker at the current moment.
            val body = JSONObject()
                .put("user_id", source.saveAccountManager.botUser?.id)
                .put("description", "LiLy Live moment".take(140))
            val request = HttpRequestBuilder2("${PlatformServers.twitchApiServer}/helix/streams/markers")
            request.addAllHeaders(source.authHeaders())
            request.setJsonBody(body)
            HttpClient2(request).executeForJSONObject()
        }
        else -> {
            // Every kind above 3 lands here and calls the clips endpoint with the bot user as
            // broadcaster_id.
            val request = HttpRequestBuilder2("${PlatformServers.twitchApiServer}/helix/clips")
            request.addAllHeaders(source.authHeaders())
            request.addQuery("broadcaster_id", source.saveAccountManager.botUser?.id)
            HttpClient2(request).executeForJSONObject()
        }
    }
}
