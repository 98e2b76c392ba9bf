/*
 * Writes four per-platform enabled flags into an Intent as boolean extras under fixed keys, so it
 * can be passed as a function wherever an intent is being built.
 */
package app.live.dialog2

import android.content.Intent

class StreamFlagsIntentWriter(
    val youtubeEnabled: Boolean,
    val facebookEnabled: Boolean,
    val twitchEnabled: Boolean,
    val customRtmpEnabled: Boolean
) : (Intent) -> Unit {

    override fun invoke(intent: Intent) {
        intent.putExtra("youtube_enabled", youtubeEnabled)
        intent.putExtra("facebook_enabled", facebookEnabled)
        intent.putExtra("twitch_enabled", twitchEnabled)
        intent.putExtra("custom_rtmp_enabled", customRtmpEnabled)
    }
}
