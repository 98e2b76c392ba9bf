/*
 * A main-thread task with three modes. Kind 0 hides an AdElement, kind 1 shows it, and any other
 * kind drives a ProgressView countdown. In countdown mode each run adds the time since the timer's
 * last tick to elapsed while counting is allowed, then refreshes the view's percent and seconds
 * left. It reposts itself with a 0x10 delay until elapsed reaches duration, and the listener's
 * onComplete fires at most once.
 */
package app.melvibex;

import android.os.SystemClock;

import app.util3.SafeRunnable;
import app.util3.MainThread;
import app.progress.ProgressView;
import app.progress.ProgressTimer;
import app.progress.ProgressListener;
import app.elements.AdElement;

public final class ProgressVisibilityRunnable implements SafeRunnable {
    public final int kind;
    public final Object target;


    public ProgressVisibilityRunnable(Object object, int type) {
        this.kind = type;
        this.target = object;
    }

    @Override
    public final void onRun() {
        switch (this.kind) {
        case 0:
            ((AdElement)this.target).setVisible(
                false
            );
            return;

        case 1:
            ((AdElement)this.target).setVisible(
                true
            );
            return;

        default:
            ProgressView progressView = (ProgressView)this.target;
            ProgressTimer progressTimer = progressView.timer;
            // Time only advances while the view is shown, unless visibility gating is off.
            boolean counting = !progressView.visibilityGated || progressView.isShown();
            if (counting) {
                if (progressTimer.running) {
                    long now = SystemClock.elapsedRealtime();
                    long delta = now - progressTimer.lastTick;
                    // Capped at duration so elapsed never overshoots. Example: duration 5000,
                    // elapsed 4990, delta 20 gives 5000, not 5010.
                    progressTimer.elapsed = Math.min(
                        progressTimer.duration,
                        progressTimer.elapsed + delta
                    );
                    progressTimer.lastTick = now;
                }
            } else {
                progressTimer.getClass();
                // While not counting, only lastTick moves forward, so the hidden interval is never
                // added to elapsed later.
                progressTimer.lastTick = SystemClock.elapsedRealtime();
            }
            long duration = progressTimer.duration;
            long elapsed = progressTimer.elapsed;
            if (counting) {
                // Example: elapsed 1500 of duration 5000 gives percent 30.0 and secondsLeft
                // ceil(3.5) = 4.
                float percent = (float) (elapsed * 100.0F) / duration;
                int secondsLeft = (int) Math.ceil((duration - elapsed) / 1000.0);
                if (percent >= 0.0f || percent <= 100.0f) {
                    progressView.progress = percent;
                }
                progressView.secondsLeft = secondsLeft;

                // Requests a redraw so the view can pick up the new progress and secondsLeft.
                progressView.postInvalidate();
            }
            if (progressTimer.elapsed >= progressTimer.duration) {
                // compareAndSet lets only the first run that sees completion notify the listener,
                // even if the runnable is run again afterwards.
                if (progressView.finished.compareAndSet(
                    false,
                    true
                )) {
                    ProgressListener progressListener =
                     progressView.listener;
                    if (progressListener != null) {
                        progressListener.onComplete();
                    }
                }
            } else {
                // No repost happens once elapsed reaches duration, which ends the loop.
                MainThread.postDelayed(this, 0x10L);
            }
        }
    }
}
