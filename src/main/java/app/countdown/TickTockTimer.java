package app.countdown;

import android.os.CountDownTimer;

import com.dalnetix.lily.live.widgets.TickTockView;

/**
 * Ticks a {@link TickTockView} once a second until the time left runs out.
 */
public final class TickTockTimer extends CountDownTimer {
    public final TickTockView view;

    public TickTockTimer(TickTockView tickTockView, long millisInFuture) {
        super(millisInFuture, 1000L);
        this.view = tickTockView;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        this.view.tick(millisUntilFinished);
    }

    @Override
    public final void onFinish() {
        this.view.tick(0L);
    }
}
