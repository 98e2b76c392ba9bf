/*
 * Reacts to a native player error by logging an analytics event and pushing a replacement source
 * into the hosting activity's view model state. Kind 0 casts the activity to
 * FacebookPlayerActivity and swaps in an embed URL. Any other kind casts it to
 * TwitchPlayerActivity and resets the state to a ClipSource. A kind that does not match the
 * activity throws ClassCastException on the first error.
 */
package app.render

import androidx.appcompat.app.AppCompatActivity
import com.dalnetix.lily.live.activities.TwitchPlayerActivity
import com.dalnetix.lily.live.facebook.player.FacebookPlayerActivity
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import analytics.Analytics
import app.twitch.clip.ClipSource

// kind 0 handles errors of the Facebook player, any other kind those of the Twitch player
class PlayerErrorListener(val activity: AppCompatActivity, val kind: Int) : Player.Listener {
    override fun onPlayerError(error: PlaybackException) {
        when (kind) {
            0 -> {
                val facebookActivity = activity as FacebookPlayerActivity
                Analytics.logEvent(facebookActivity, "feature_used", "feature" to "facebook_player_native_error")
                val viewModel = facebookActivity.viewModel
                val target = viewModel.pending
                // With no pending target only the event is logged, and the state stays as it was.
                if (target != null) {
                    viewModel.state.value = FacebookPlayerUrls.embedUrlFor(target.privacy, target.permalinkUrl)
                }
            }
            else -> {
                val twitchActivity = activity as TwitchPlayerActivity
                Analytics.logEvent(twitchActivity, "twitch_tab_action", "action" to "player_native_error", "item" to error.errorCodeName)
                val state = twitchActivity.viewModel.state
                val current = state.value
                // Keeps the enabled flag of a current ClipSource; any other current state gives
                // ClipSource(false).
                state.value = ClipSource((current as? ClipSource)?.enabled ?: false)
            }
        }
    }
}
