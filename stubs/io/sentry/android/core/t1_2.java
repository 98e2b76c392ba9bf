// Stand-in for a Sentry Android internal under its compiled name (not in the served Sentry jars): a cancellable
// piece of work that app.ui.DispatchingClickListener's last kind cancels.
package io.sentry.android.core;

public class t1_2 {
    private volatile boolean cancelled;

    public void cancel() {
        cancelled = true;
    }
}
