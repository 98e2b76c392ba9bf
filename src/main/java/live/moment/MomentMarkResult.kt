/*
 * Bundles the shorts flag with the marker and clip outcomes.
 */
package live.moment

import app.live.stream.TwitchActionResult

data class MomentMarkResult(
    val savedForShorts: Boolean,
    val twitchMarker: TwitchActionResult?,
    val twitchClip: TwitchActionResult?,
)
