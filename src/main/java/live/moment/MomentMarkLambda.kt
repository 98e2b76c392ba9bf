package live.moment

import app.garvavex.TwitchRequestFactory
import app.live.stream.AuthFailed
import app.live.stream.ClipPending
import app.live.stream.ClipStarted
import app.live.stream.TwitchAuthManager
import app.live.stream.TwitchErrors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import twitch.TwitchApi

/**
 * Starts the clip and the marker requests concurrently and waits for both.
 * An accepted clip is reported with the id taken from the response body.
 */
suspend fun CoroutineScope.momentMarkLambda(
    savedForShorts: Boolean,
    twitch: TwitchApi,
): MomentMarkResult {
    val clip = async {
        // The cast throws if twitch is not a TwitchAuthManager, failing the whole call.
        val manager = twitch as TwitchAuthManager
        val (accepted, body) = manager.executeAction(TwitchErrors::clipError, TwitchRequestFactory(manager, 4))
        // An empty id is treated the same as a missing one.
        val id = body?.optString("id")?.takeIf { it.isNotEmpty() }
        // A pending clip with no id is reported as failed rather than as started.
        if (accepted is ClipPending) {
            if (id != null) {
                ClipStarted(id)
            } else {
                AuthFailed("clip accepted without an id")
            }
        } else {
            // Any other outcome, including failures, is passed through unchanged.
            accepted
        }
    }
    val marker = async {
        val manager = twitch as TwitchAuthManager
        manager.executeAction(TwitchErrors::markerError, TwitchRequestFactory(manager, 3)).first
    }
    // Marker is awaited first, but both requests are already running, so order does not delay
    // either.
    return MomentMarkResult(savedForShorts, marker.await(), clip.await())
}
