// Stand-in for the ExoPlayer copy's playback metrics listener (an SDK internal no registry serves): whether a seek is under way
// and the last position-discontinuity reason, which app.effects.EventDispatcher's kind 4 sets; the playback-metrics
// reports dispatch.DispatchRunnable's kinds 0-2 hand it (dropped: no metrics session here).
package dispatch;

import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;

public class MetricsService implements ListenerHandle {
    public boolean seeking;
    public int lastReason;

    public static void reportTrackChange(MetricsService service, TrackChangeEvent event) {
    }

    public static void reportPlaybackState(MetricsService service, PlaybackStateEvent event) {
    }

    public static void reportPlaybackError(MetricsService service, PlaybackErrorEvent event) {
    }
}
