/*
 * Loads the signed-in user's own channel profile from Kick or Twitch and turns the JSON replies
 * into a channel info passed to the repository's wrapChannel. The Kick path asks the token manager
 * for a raw call that returns two JSON bodies, a user and a channel, and keeps them only when
 * their ids match. The Twitch path fetches the user first, then uses its id for a second followers
 * request. Missing credentials give LoadIdle rather than a failure, and request failures are
 * passed on as results.
 */
package app.discover

import com.dalnetix.lily.live.PlatformServers
import app.discover.ChannelUtils.asJsonObjectOrNull
import app.discover.ChannelUtils.buildChannelInfo
import app.discover.ChannelUtils.getJsonArray
import app.discover.ChannelUtils.getPrimitiveString
import app.discover.ChannelUtils.kickChannelInfo
import app.discover.ChannelUtils.parseJsonObjectOrNull
import app.kick.HttpError
import app.kick.NotConfigured
import app.kick.NotSignedIn
import app.kick.Success

/**
 * The repository supplies tokens, headers, HTTP requests and result wrapping for both platforms.
 */
class ChannelLookup(
    private val mode: Int,
    private val repository: PlatformChannelReader,
) {

    // Mode 0 reads the Kick channel, any other mode the Twitch one.
    suspend fun lookup(): LoadResult<*> {
        return if (mode == 0) lookupKick() else lookupTwitch()
    }

    private suspend fun lookupKick(): LoadResult<*> {
        val tokenManager = repository.tokens.components.tokenRepository.get()
        // Without a stored token no request is made and the lookup stays idle.
        if (tokenManager.hasToken().not()) return LoadIdle
        // The token manager hands a valid token to fetchKickChannelRaw; on success the pair's
        // first body is parsed as the user and the second as the channel.
        val pair = when (val result = tokenManager.withValidToken(repository::fetchKickChannelRaw)) {
            is Success<*> -> result.value as Pair<String, String>
            // Being signed out or unconfigured is not an error, so it gives LoadIdle.
            NotSignedIn, NotConfigured -> return LoadIdle
            is HttpError -> return FailedResult(result.code)
            else -> return FailedResult(0)
        }
        val channel = (
            parseJsonObjectOrNull(pair.first)?.getJsonArray("data")?.firstOrNull()
                ?.asJsonObjectOrNull()
        )?.let { user ->
            parseJsonObjectOrNull(pair.second)?.getJsonArray("data")?.firstOrNull()
                ?.asJsonObjectOrNull()
                ?.takeIf {
                    // The channel is kept only if its broadcaster_user_id equals a non-null
                    // user_id; the null check stops two missing ids from matching. For example,
                    // user_id "42" with broadcaster_user_id "7" gives a null channel.
                    user.getPrimitiveString("user_id") != null &&
                        it.getPrimitiveString("broadcaster_user_id") ==
                        user.getPrimitiveString("user_id")
                }
                ?.let { kickChannelInfo(user, it) }
        }
        return repository.wrapChannel(channel)
    }

    private suspend fun lookupTwitch(): LoadResult<*> {
        val headers = repository.getTwitchHeaders() ?: return LoadIdle
        val userResult = repository.requestJson("${PlatformServers.twitchApiServer}/helix/users", headers)
        // A failed user request is returned as is, through cast.
        if (userResult !is LoadSuccess) return repository.cast<Any>(userResult)

        val responseBody = userResult.value as String
        // Takes the first quoted run of digits after an "id" key anywhere in the body, so a body
        // containing "id":"123" gives 123.
        val broadcasterId = Regex("\"id\"\\s*:\\s*\"(\\d+)\"").find(responseBody)
            ?.groupValues?.get(1)
        // With no id found, the followers request is skipped.
        val followersResult = if (broadcasterId != null) {
            repository.requestJson(
                "${PlatformServers.twitchApiServer}/helix/channels/followers?broadcaster_id=$broadcasterId&first=1",
                headers,
            )
        } else {
            null
        }
        // A failed followers request does not fail the lookup; the follower count is just null.
        val followersJson = (followersResult as? LoadSuccess)?.value as String?
        val channel = parseJsonObjectOrNull(responseBody)
            ?.getJsonArray("data")?.firstOrNull()?.asJsonObjectOrNull()
            ?.let { user ->
                user.getPrimitiveString("id")?.let { userId ->
                    buildChannelInfo(
                        "twitch",
                        userId,
                        user.getPrimitiveString("login"),
                        user.getPrimitiveString("display_name") ?: user.getPrimitiveString("login"),
                        user.getPrimitiveString("profile_image_url"),
                        user.getPrimitiveString("description"),
                        followersJson?.let(::parseJsonObjectOrNull)
                            ?.get("total")?.takeIf { it.isJsonPrimitive }?.asLong,
                        false,
                        user.getPrimitiveString("offline_image_url"),
                    )
                }
            }
        return repository.wrapChannel(channel)
    }
}
