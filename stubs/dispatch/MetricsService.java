// Stand-in for the ExoPlayer copy's playback metrics listener (an SDK internal no registry serves): whether a seek is under way
// and the last position-discontinuity reason, which app.effects.EventDispatcher's kind 4 sets.
package dispatch;

public class MetricsService implements ListenerHandle {
    public boolean seeking;
    public int lastReason;
}
