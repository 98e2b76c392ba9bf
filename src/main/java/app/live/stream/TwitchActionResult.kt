package app.live.stream

/** The outcome of one Twitch Helix action (a request of [TwitchAuthManager.executeRequest], a clip, a marker). */
sealed interface TwitchActionResult

/** The action was accepted; [id] is the created item's id where the caller has one. */
data class Succeeded(val id: String?) : TwitchActionResult
