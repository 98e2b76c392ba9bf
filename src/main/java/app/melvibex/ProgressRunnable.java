/*
 * A task that passes from, to and ratio to ProgressTarget.update on the stored target. The target
 * must be a ProgressTarget or the cast in onRun throws.
 */
package app.melvibex;

import app.util3.SafeRunnable;
import app.icons.ProgressTarget;

public final class ProgressRunnable implements SafeRunnable {
    public final Object target;
    public final long from;
    public final long to;
    public final float ratio;

    public ProgressRunnable(Object target, long from, long to, float ratio) {
        this.target = target;
        this.from = from;
        this.to = to;
        this.ratio = ratio;
    }

    @Override
    public final void onRun() {
        ((ProgressTarget)this.target)
        .update(this.from, this.to, this.ratio);
    }
}
