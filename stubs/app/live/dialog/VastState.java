// Stand-in for the VAST ad SDK's loaded-ad state (an SDK piece that can't be had): the fields
// app.dispatch6.DispatchRunnable's kind 0 reads when a video ad has loaded; no ad loads, so it is never filled.
package app.live.dialog;

import android.content.Context;
import android.view.View;

public class VastState {
    public Context context;
    public View contentView;
    public View endCardView;
    public Object endCardConfig;
    public boolean isDone;
    public boolean runnableScheduled;
    public Listener listener;

    public interface Listener {
        void onAdLoaded(VastState state, View container);
    }
}
