// Stand-in for an ExoPlayer copy's analytics event (an ad SDK internal no registry serves): the video decoder's
// release (flag 1019) that dispatch2.DispatchRunnable kind 5 sends to the analytics listeners that take it.
package metrics;

import androidx.media3.common.util.ListenerSet;

public class MetricsUpdate implements ListenerSet.Event<Object> {
    public final Object event;
    public final String name;
    public final int kind;

    public MetricsUpdate(Object event, String name, int kind) {
        this.event = event;
        this.name = name;
        this.kind = kind;
    }

    /** An analytics listener told of the released decoder's name. */
    public interface Listener {
        void onVideoDecoderReleased(Object event, String decoderName);
    }

    @Override
    public void invoke(Object listener) {
        if (listener instanceof Listener) {
            ((Listener) listener).onVideoDecoderReleased(event, name);
        }
    }
}
