// Stand-in for the ad SDK's native video ad player (the SDK can't be had): the state and steps that
// nativead.PlayerClickListener's show and mute buttons use. No ad video is loaded here, so the player is never
// ready, show has nothing to show and a mute tap changes nothing.
package nativead

import android.media.MediaPlayer

class PlayerController {
    var showAds = false
    var muted = false
    var mediaPlayer: MediaPlayer? = null

    fun isReady(): Boolean = mediaPlayer != null

    fun show() {
    }

    fun refreshVolume() {
        mediaPlayer?.setVolume(if (muted) 0f else 1f, if (muted) 0f else 1f)
    }
}
