/*
 * Defines the action behind a Twitch clip button as a no-argument function. Depending on type, it
 * either opens the clip in the host fragment's player or shares it.
 */
package app.accounts.ui

import app.async.FeedAdapter
import app.live.ui.TwitchTabFragment
import app.twitch.TwitchClip
import app.twitch.clip.TwitchPlayTarget
import kotlin.math.roundToLong

internal class ClipCallback(
    private val adapter: FeedAdapter,
    private val clip: TwitchClip,
    private val type: Int
) : () -> Unit {

    /**
     * The clip's fields are copied into a CLIP-kind play target tagged "clip". The duration goes
     * through roundToLong, which rounds to the nearest whole second; for example, 29.6 becomes 30.
     */
    override fun invoke() {
        // 0 plays the clip, any other value shares it
        when (type) {
            // Assumes the adapter's host is a TwitchTabFragment; any other host throws
            // ClassCastException.
            0 -> {
                (adapter.host as TwitchTabFragment).watchVideo(
                    TwitchPlayTarget(
                        kind = app.twitch.clip.TargetKind.CLIP,
                        id = clip.id,
                        url = clip.url,
                        title = clip.title,
                        creatorName = clip.creatorName,
                        viewCount = clip.viewCount,
                        createdAtMs = clip.createdAtMs,
                        durationSec = clip.durationSec.roundToLong()
                    ),
                    "clip"
                )
            }

            else -> {
                (adapter.host as TwitchTabFragment).shareClip(clip)
            }
        }
    }
}
