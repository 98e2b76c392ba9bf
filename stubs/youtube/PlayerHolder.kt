// Stand-in for the android-youtube-player bridge's holder of its owner (the bridge keeps it private): the
// player instance and listeners that app.events.EventRunnable kinds 25 to 28 and its last kind tell, read
// from the library's public bridge callbacks.
package youtube

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener

class PlayerHolder(owner: YouTubePlayerBridge.YouTubePlayerBridgeCallbacks) {
    @JvmField
    val params = PlayerParams(owner)
}

class PlayerParams(private val owner: YouTubePlayerBridge.YouTubePlayerBridgeCallbacks) {
    val instance: YouTubePlayer
        get() = owner.getInstance()

    val listeners: Collection<YouTubePlayerListener>
        get() = owner.listeners
}
