// Stand-in for the ExoPlayer copy's playback metrics listener (an SDK internal no registry serves): whether a seek is under way
// and the last position-discontinuity reason, which app.effects.EventDispatcher's kind 4 sets.
package dispatch;

public class MetricsService implements ListenerHandle {
    public boolean seeking;
    public int lastReason;
    /** The last events reported (the playback metrics session of media3's MediaMetricsListener; no session is open here). */
    public Object lastEvent;

    public static void reportTrackChange(MetricsService service, android.media.metrics.TrackChangeEvent event) {
        service.lastEvent = event;
    }

    public static void reportPlaybackState(MetricsService service, android.media.metrics.PlaybackStateEvent event) {
        service.lastEvent = event;
    }

    public static void reportPlaybackError(MetricsService service, android.media.metrics.PlaybackErrorEvent event) {
        service.lastEvent = event;
    }
}
