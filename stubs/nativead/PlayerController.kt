// Stand-in for the ad SDK's native video ad player (the SDK can't be had): the state and steps that
// nativead.PlayerClickListener's show and mute buttons and nativead.PlayerTimerTask's timeout, reset and tick use.
// No ad video is loaded here, so the player is never ready, show has nothing to show and a mute tap changes nothing.
package nativead

import android.media.MediaPlayer
import java.util.Timer

class PlayerController {
    var showAds = false
    var muted = false
    var mediaPlayer: MediaPlayer? = null
    var timer: Timer? = null
    var finished = false
    var active = false
    var stopTimer = false
    var host: Any? = null
    var state = 0
        private set

    fun isReady(): Boolean = mediaPlayer != null

    fun show() {
    }

    fun refreshVolume() {
        mediaPlayer?.setVolume(if (muted) 0f else 1f, if (muted) 0f else 1f)
    }

    fun reset() {
        mediaPlayer?.reset()
    }

    fun setState(state: Int) {
        this.state = state
    }

    /** One step of the playback timer; with no video playing, the timer stops after it. */
    fun tick() {
        stopTimer = mediaPlayer?.isPlaying != true
    }

    companion object {
        const val TIMER_ID = "PlayerController.timer"
    }
}
