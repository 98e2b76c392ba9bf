// Stand-in for an ad SDK's video ad view (an ad SDK that can't be had): an empty frame with the event tracker and
// listener its close button reports to (app.live.dialog.SwitchingListener kind 3). No ad plays in it.
package adview;

import android.content.Context;
import android.widget.FrameLayout;

import adviewerror.AdViewError;

public class AdPlayerView extends FrameLayout {
    public interface EventTracker {
        void trackError(AdViewError error);
    }

    public interface Listener {
        void onError(AdViewError error);

        void onClosed();
    }

    public EventTracker eventTracker;
    public Listener listener;

    public AdPlayerView(Context context) {
        super(context);
    }
}
