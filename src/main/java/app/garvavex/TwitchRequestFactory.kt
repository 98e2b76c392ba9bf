package app.garvavex

import app.http.HttpClient2
import app.http.HttpRequestBuilder2
import app.live.stream.Auth
import app.live.stream.TwitchAuthManager
import com.dalnetix.lily.live.Givens
import org.json.JSONObject

/** Lazy values and Twitch API requests built from a [TwitchAuthManager]. */
class TwitchRequestFactory(val i: Int, val source: TwitchAuthManager) : () -> Any? {
    /**
     * Index 0 gives auth, 1 gives headers, 2 gives the user id, 3 creates a marker, and any other
     * index lists clips. The user id may be null when no user is signed in.
     */
    override fun invoke(): Any? = when (i) {
        0 -> Auth(Givens.TWITCH_CLIENT_ID, source.getAccessToken(), source.saveAccountManager.currentUser?.getId())
        1 -> source.authHeaders()
        2 -> source.saveAccountManager.currentUser?.getId()
        3 -> {
            // Creates a stream marker at the current moment.
            val body = JSONObject()
                .put("user_id", source.saveAccountManager.currentUser?.getId())
                .put("description", kotlin.text.z_2.G(140, "LiLy Live moment"))
            val request = HttpRequestBuilder2("https://api.twitch.tv/helix/streams/markers")
            request.headers(source.authHeaders())
            request.jsonBody(body)
            // This call runs the network request on the calling thread, so it must not be invoked
            // on the main thread.
            HttpClient2(request).executeForJSONObject()
        }
        else -> {
            val request = HttpRequestBuilder2("https://api.twitch.tv/helix/clips")
            request.headers(source.authHeaders())
            // Clips are listed for the current user's channel only.
            request.query("broadcaster_id", source.saveAccountManager.currentUser?.getId())
            HttpClient2(request).executeForJSONObject()
        }
    }
}
