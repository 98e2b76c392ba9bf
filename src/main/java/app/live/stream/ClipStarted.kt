/*
 * Result type marking a started clip by its clip id.
 */
package app.live.stream

data class ClipStarted(val clipId: String) : TwitchActionResult
