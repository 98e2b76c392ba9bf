/*
 * Builds the Twitch OAuth authorize URL. It asks for a token directly (response_type=token),
 * redirects to localhost, forces the user to confirm again, and requests every scope in
 * defaultScopes. The smaller lists group the scopes used for chat, clips and scheduling.
 */
package app.live.stream

import com.dalnetix.lily.live.PlatformServers
import java.net.URLEncoder

internal object TwitchAuthUrls {
    fun buildAuthUrl(clientId: String): String {
        // Each scope is URL-encoded, so "chat:read" becomes "chat%3Aread". The scopes are then
        // joined with a literal plus, which form-encoded query parsing reads as a space.
        val scope = defaultScopes.joinToString("+") { it.urlEncode() }
        return "${PlatformServers.twitchIdServer}/oauth2/authorize" +
            "?client_id=${clientId.urlEncode()}" +
            "&redirect_uri=${"http://localhost".urlEncode()}" +
            "&response_type=token" +
            "&force_verify=true" +
            "&scope=$scope"
    }

    val defaultScopes = listOf(
        "channel:read:editors",
        "channel:read:stream_key",
        "user:read:email",
        "channel:manage:broadcast",
        "moderator:manage:banned_users",
        "moderator:manage:chat_messages",
        "openid",
        "moderator:manage:chat_settings",
        "moderator:read:chat_settings",
        "moderator:read:chatters",
        "chat:edit",
        "chat:read",
        "channel:read:polls",
        "channel:manage:polls",
        "user:read:chat",
        "user:write:chat",
        "moderator:read:followers",
        "clips:edit",
        "channel:manage:schedule",
        "channel:manage:clips",
    )

    /**
     * Every entry here also appears in defaultScopes, so a token from buildAuthUrl already covers
     * these.
     */
    val chatScopes = listOf(
        "user:read:chat",
        "user:write:chat",
        "moderator:read:followers",
    )

    val clipScopes = listOf("clips:edit")

    val scheduleScopes = listOf("channel:manage:schedule")

    private fun String.urlEncode() = URLEncoder.encode(this, "UTF-8")
}
