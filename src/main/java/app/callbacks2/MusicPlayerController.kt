package app.callbacks2

import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.transformer.EditedMediaItem
import androidx.media3.transformer.EditedMediaItemSequence
import com.dalnetix.lily.live.activities.videoedit.VideoEditSimpleActivity

/**
 * Plays the editor's music clips ([track]) under the preview: the clip whose range holds the
 * preview's position plays from the matching point, at its volume, while the preview plays.
 */
class MusicPlayerController(@JvmField val activity: VideoEditSimpleActivity, private val track: MusicTrackLoader) {
    var player: ExoPlayer? = null
        private set
    private var playerUri: String? = null

    /** Brings the music in line with the preview's position and play state. */
    fun syncPlayer() {
        val position = activity.currentPositionMs
        val clip = track.clips.firstOrNull { it.range.contains(position) }
        if (clip == null) {
            player?.playWhenReady = false
            return
        }
        val p = player ?: ExoPlayer.Builder(activity).build().also { player = it }
        if (playerUri != clip.uri) {
            p.setMediaItem(MediaItem.fromUri(clip.uri))
            p.prepare()
            playerUri = clip.uri
        }
        p.volume = clip.volume
        p.seekTo(position - clip.range.startMs)
        p.playWhenReady = activity.isPreviewPlaying()
    }

    /** Shows the selected clip's range between the timeline's handles (they move it), the others beside it. */
    fun refreshTimeline() {
        val selected = track.clips.firstOrNull { it.id == track.selectedStart }
        activity.setupFrameTimeline(selected?.range, track.clips.filter { it !== selected }.map { it.range }) { range ->
            if (selected != null) track.clips = track.clips.map { if (it.id == selected.id) it.copy(range = range) else it }
            syncPlayer()
            range
        }
    }

    /** The music clips as a sequence of the export (each its range's length from its start), or null without music. */
    fun buildTrack(): EditedMediaItemSequence? {
        if (track.clips.isEmpty()) return null
        return EditedMediaItemSequence(track.clips.map { clip ->
            val item = MediaItem.Builder().setUri(clip.uri).setClippingConfiguration(MediaItem.ClippingConfiguration.Builder()
                .setEndPositionMs(clip.range.endMs - clip.range.startMs).build()).build()
            EditedMediaItem.Builder(item).build()
        })
    }

    fun release() {
        player?.release()
        player = null
        playerUri = null
    }
}
