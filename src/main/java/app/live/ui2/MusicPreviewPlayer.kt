package app.live.ui2

import android.media.MediaPlayer

/** Plays a short preview of the chosen track in the voice panel; release lets the player go. */
class MusicPreviewPlayer {

    var player: MediaPlayer? = null

    fun release() {
        player?.release()
        player = null
    }
}
