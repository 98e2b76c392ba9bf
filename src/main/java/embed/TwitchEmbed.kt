package embed

import android.webkit.WebChromeClient
import app.callback.CallbackAdapter

/**
 * The Twitch player's embed: while its web view shows a video fullscreen, [customViewCallback] hides that view again,
 * and [playerCallbacks] lay the player out again after (CallbackAdapter.exitFullscreen). The player's back
 * (ads.BackPressCallback kind 5) leaves fullscreen through them.
 */
class TwitchEmbed(val playerCallbacks: CallbackAdapter) {
    var customViewCallback: WebChromeClient.CustomViewCallback? = null
}
