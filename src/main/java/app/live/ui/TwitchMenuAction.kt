package app.live.ui

import app.live.dialog2.TabAction
import app.twitch.TwitchClip
import app.twitch.TwitchVod
import app.twitch.clip.TargetKind
import app.twitch.clip.TwitchPlayTarget
import kotlin.math.roundToLong

/**
 * What a Twitch row's action sheet does with the chosen [TabAction] (the role of app.effects.DispatchLambda
 * kinds 25 and 26, which waits out of the build): [item] is the row's TwitchVod or TwitchClip. A
 * VOD's "scroll up" action first filters the clips to it.
 */
internal class TwitchMenuAction(private val fragment: TwitchTabFragment, private val item: Any) : (TabAction) -> Unit {
    override fun invoke(action: TabAction) {
        when (val row = item) {
            is TwitchVod -> fragment.handleMenuAction(
                action,
                TwitchPlayTarget(
                    kind = TargetKind.VOD, id = row.id, url = row.url, title = row.title, creatorName = null,
                    viewCount = row.viewCount, createdAtMs = row.createdAtMs, durationSec = row.durationSec,
                ),
                "vod",
                ClipsTabActions(fragment, row, 0),
            )
            is TwitchClip -> fragment.handleMenuAction(
                action,
                TwitchPlayTarget(
                    kind = TargetKind.CLIP, id = row.id, url = row.url, title = row.title, creatorName = row.creatorName,
                    viewCount = row.viewCount, createdAtMs = row.createdAtMs, durationSec = row.durationSec.roundToLong(),
                ),
                "clip",
                {},
            )
        }
    }
}
