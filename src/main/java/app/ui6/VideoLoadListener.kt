package app.ui6

import androidx.compose.runtime.MutableState
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener

/**
 * Loads [videoId] from the start as soon as the player is ready, then clears the loading flag.
 */
class VideoLoadListener(
    private val videoId: String,
    private val isLoading: MutableState<Boolean>,
) : AbstractYouTubePlayerListener() {
    override fun onReady(youTubePlayer: YouTubePlayer) {
        // Start position 0 seconds plays from the beginning rather than resuming.
        youTubePlayer.loadVideo(videoId, 0.0f)
        // The flag clears once loading is requested, not when playback starts.
        isLoading.value = false
    }
}
