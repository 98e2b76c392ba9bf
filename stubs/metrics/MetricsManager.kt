// Stand-in for a player's media metrics reporter (a media3 MediaMetricsListener-like internal under another
// name) that app.events.EventRunnable kinds 17 to 21 hand the platform's metrics events: they go to the
// android.media.metrics playback session it holds, when it has one.
package metrics

import android.media.metrics.NetworkEvent
import android.media.metrics.PlaybackErrorEvent
import android.media.metrics.PlaybackMetrics
import android.media.metrics.PlaybackSession
import android.media.metrics.PlaybackStateEvent
import android.media.metrics.TrackChangeEvent

class MetricsManager(@JvmField val session: PlaybackSession?) {
    companion object {
        @JvmStatic
        fun onTrackChange(manager: MetricsManager, event: TrackChangeEvent) {
            manager.session?.reportTrackChangeEvent(event)
        }

        @JvmStatic
        fun onNetworkEvent(manager: MetricsManager, event: NetworkEvent) {
            manager.session?.reportNetworkEvent(event)
        }

        @JvmStatic
        fun onPlaybackError(manager: MetricsManager, event: PlaybackErrorEvent) {
            manager.session?.reportPlaybackErrorEvent(event)
        }

        @JvmStatic
        fun onPlaybackMetrics(manager: MetricsManager, event: PlaybackMetrics) {
            manager.session?.reportPlaybackMetrics(event)
        }

        @JvmStatic
        fun onPlaybackStateChange(manager: MetricsManager, event: PlaybackStateEvent) {
            manager.session?.reportPlaybackStateEvent(event)
        }
    }
}
