package callback

import app.twitch.TwitchClip
import app.twitch.TwitchVod
import app.twitch.clip.TargetKind
import app.twitch.clip.TwitchPlayTarget
import twitch.endscreen.SelmeRelController

/** The Twitch end card's actions (its strip's chips): each is logged by the card, then opened by its navigator. */
internal class CallbackAdapter(val controller: SelmeRelController) {
    fun openClip(clip: TwitchClip) = controller.trackAction("watch_clip") {
        controller.navigator.open(TwitchPlayTarget(TargetKind.CLIP, clip.id, clip.url, clip.title, clip.creatorName,
            clip.viewCount, clip.createdAtMs, clip.durationSec.toLong()))
    }

    fun openVod(vod: TwitchVod) = controller.trackAction("open_vod") {
        controller.navigator.open(TwitchPlayTarget(TargetKind.VOD, vod.id, vod.url, vod.title, null, vod.viewCount,
            vod.createdAtMs, vod.durationSec))
    }
}
