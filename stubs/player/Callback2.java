// Stand-in for an ad SDK's player callback (an ExoPlayer copy's internal no registry serves): the player whose
// state dispatch2.DispatchRunnable kinds 3 to 5 update: its output, video size, listener set (media3's ListenerSet)
// and analytics events.
package player;

import androidx.media3.common.VideoSize;
import androidx.media3.common.util.ListenerSet;

public class Callback2 {
    public final Player player;

    public Callback2(Player player) {
        this.player = player;
    }

    public static class Player {
        public final Object output;
        public VideoSize videoSize = VideoSize.UNKNOWN;
        public final ListenerSet<Object> listeners;
        public final Metrics metrics;

        public Player(Object output, ListenerSet<Object> listeners, Metrics metrics) {
            this.output = output;
            this.listeners = listeners;
            this.metrics = metrics;
        }
    }

    /** The player's analytics: an event for the current time, then a listener event sent with its flag. */
    public static class Metrics {
        public final ListenerSet<Object> listeners;

        public Metrics(ListenerSet<Object> listeners) {
            this.listeners = listeners;
        }

        public Long createEvent() {
            return android.os.SystemClock.elapsedRealtime();
        }

        public void send(Object event, int flag, ListenerSet.Event<Object> update) {
            listeners.sendEvent(flag, update);
        }
    }
}
