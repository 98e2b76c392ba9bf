/*
 * Handles clicks on a player in one of two ways. Mode 0 turns on ad display and shows the player.
 * Any other mode toggles mute only while the player is ready, and unmutes to full volume.
 */
package nativead

import android.view.View

class PlayerClickListener(val player: PlayerController, private val mode: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                player.showAds = true
                player.show()
            }
            else -> {
                if (player.isReady()) {
                    if (player.muted) {
                        // When mediaPlayer is null the volume call is skipped, but muted still
                        // flips and refreshVolume still runs.
                        player.mediaPlayer?.setVolume(1.0f, 1.0f)
                        player.muted = false
                    } else {
                        player.mediaPlayer?.setVolume(0.0f, 0.0f)
                        player.muted = true
                    }
                    player.refreshVolume()
                }
            }
        }
    }
}
