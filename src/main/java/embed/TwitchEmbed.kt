package embed

import android.os.Handler
import android.os.Looper
import android.webkit.WebChromeClient
import analytics.Analytics
import app.callback.CallbackAdapter
import app.twitch.clip.LoadTimeoutTask
import com.dalnetix.lily.live.activities.TwitchPlayerActivity

/**
 * The Twitch player's embed: while its web view shows a video fullscreen, [customViewCallback] hides that view again,
 * and [playerCallbacks] lay the player out again after (CallbackAdapter.exitFullscreen). The player's back
 * (ads.BackPressCallback kind 5) leaves fullscreen through them.
 * A page load is given 20 s ([timeoutTask], LoadTimeoutTask mode 0); the page's end runs mode 1, which cancels it
 * and hides the player's spinner.
 */
class TwitchEmbed(val playerCallbacks: CallbackAdapter) {
    var customViewCallback: WebChromeClient.CustomViewCallback? = null

    val handler = Handler(Looper.getMainLooper())

    val timeoutTask = LoadTimeoutTask(this, 0)

    /** Set once the embed has loaded; its spinner is then no longer the load's to hide. */
    var loaded = false

    var loadingHidden = false

    /** A load that failed: logged on the player screen as its native player's errors are (render.PlayerErrorListener). */
    fun reportError(message: String) {
        val activity = playerCallbacks.delegate as TwitchPlayerActivity
        Analytics.logEvent(activity, "twitch_tab_action", "action" to "player_embed_error", "item" to message)
    }
}
