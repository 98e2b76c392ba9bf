/*
 * Player listener that, as soon as the player signals it is ready, loads one fixed video from its
 * start.
 */
package live.setup

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener

class IntroVideoListener : AbstractYouTubePlayerListener() {
    override fun onReady(youTubePlayer: YouTubePlayer) {
        youTubePlayer.loadVideo("gBrmnB5aOSI", 0.0f)
    }
}
