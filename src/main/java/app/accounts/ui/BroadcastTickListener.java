package app.accounts.ui;

import android.text.format.DateUtils;

import com.dalnetix.lily.live.widgets.TickTockView;

/**
 * The countdown text of a scheduled broadcast's row (the role of app.imaging.TypedDispatcher, kind
 * 19, for {@link BroadcastViewHolder}): the time left until the start, as H:MM:SS or MM:SS.
 */
public final class BroadcastTickListener implements TickTockView.OnTickListener {
    public final BroadcastViewHolder holder;

    public BroadcastTickListener(BroadcastViewHolder broadcastViewHolder) {
        this.holder = broadcastViewHolder;
    }

    @Override
    public final String getText(long timeRemaining) {
        return DateUtils.formatElapsedTime(timeRemaining / 1000L);
    }
}
