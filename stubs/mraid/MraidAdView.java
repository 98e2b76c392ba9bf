// Stand-in for an MRAID ad SDK's ad view (an ad SDK that can't be had): an empty frame with the tracker and listener
// its close button reports to (app.live.dialog.SwitchingListener kind 5), and its countdown's end (ad.view.CallbackAdapter,
// app.livestream.callbacks.MultiTypeCallback): the bridge shows the close button, the countdown is marked finished.
// No ad loads in it.
package mraid;

import android.content.Context;
import android.widget.FrameLayout;

import vasterror.VastError;

public class MraidAdView extends FrameLayout {
    public interface Tracker {
        void trackError(VastError error);
    }

    public interface Listener {
        void onError(MraidAdView view, VastError error);

        void onClosed(MraidAdView view);
    }

    public Tracker tracker;
    public Listener listener;
    public MraidBridge mraidBridge;
    public boolean countdownFinished;

    public MraidAdView(Context context) {
        super(context);
    }

    public void finishCountdown() {
        countdownFinished = true;
    }
}
