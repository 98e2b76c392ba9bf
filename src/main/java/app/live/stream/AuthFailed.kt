/*
 * A failed Twitch action result, holding the reason as text.
 */
package app.live.stream

data class AuthFailed(val reason: String) : TwitchActionResult
