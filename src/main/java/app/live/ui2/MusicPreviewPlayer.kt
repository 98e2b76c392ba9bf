package app.live.ui2

import android.content.Context
import android.media.MediaPlayer

/**
 * Plays the chosen background-music track of the voice panel from the app's assets while the live
 * is not broadcasting; release lets the player go.
 */
class MusicPreviewPlayer(private val context: Context) {

    var player: MediaPlayer? = null

    /** Whether the track starts again at its end; kept for the next track too. */
    var isLooping = false

    /** The playback volume, 0 to 1 (a track still preparing starts with the volume set meanwhile). */
    @JvmField
    var volume = 1f

    /** Plays the asset at [path] (e.g. "bgmusic/a.mp3") from its start, in place of any track playing, once prepared (a player error is logged). */
    fun play(path: String) {
        release()
        val file = context.assets.openFd(path)
        val created = MediaPlayer()
        file.use { created.setDataSource(it.fileDescriptor, it.startOffset, it.length) }
        created.isLooping = isLooping
        created.setOnPreparedListener(VolumeOnPreparedListener(created, this))
        created.setOnErrorListener(MusicPreviewErrorListener())
        player = created
        created.prepareAsync()
    }

    fun pause() {
        player?.takeIf { it.isPlaying }?.pause()
    }

    /** The playback volume, 0 to 1. */
    fun setVolume(value: Float) {
        volume = value
        player?.setVolume(value, value)
    }

    fun release() {
        player?.release()
        player = null
    }
}
