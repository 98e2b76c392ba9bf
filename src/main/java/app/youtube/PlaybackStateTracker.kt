/*
 * Listens to a YouTube player and keeps its last video id, reported second, play state and any
 * HTML5 player error in public fields. Other code can read these to restore playback at the same
 * point and reset pendingError once that is done.
 */
package app.youtube

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerError
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener

class PlaybackStateTracker : AbstractYouTubePlayerListener() {
    /**
     * Only PLAYING sets this and only PAUSED or ENDED clears it; buffering and other states keep
     * the last value.
     */
    var isPlaying: Boolean = false
    var videoId: String? = null
    var pendingError: PlayerError? = null
    /**
     * Nothing in this class writes autoplay, so it stays false unless outside code sets it.
     */
    var autoplay: Boolean = false
    /**
     * Overwritten on each onCurrentSecond tick, so it holds the last reported position, for
     * example 42.5 after a tick at 42.5 s.
     */
    var startSeconds: Float = 0f

    override fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float) {
        startSeconds = second
    }

    /**
     * Other error kinds are ignored and never clear an earlier HTML_5_PLAYER value; only outside
     * code resets it.
     */
    override fun onError(youTubePlayer: YouTubePlayer, error: PlayerError) {
        // Captures HTML5_PLAYER error type
        if (error === PlayerError.HTML_5_PLAYER) pendingError = error
    }

    override fun onStateChange(youTubePlayer: YouTubePlayer, playerState: PlayerState) {
        // Tracks if video is playing or paused
        when (playerState) {
            PlayerState.PLAYING -> {
                isPlaying = true
            }

            PlayerState.PAUSED, PlayerState.ENDED -> {
                isPlaying = false
            }

            else -> {}
        }
    }

    override fun onVideoId(youTubePlayer: YouTubePlayer, videoId: String) {
        // Captures current video to reload
        this.videoId = videoId
    }
}
