// Stand-in for a sentry-android-core piece under a compiled name (the AAR's R8-renamed internals can't be had): the
// step app.tasks3.SwitchableRunnable's kind 22 runs, which flushes what Sentry holds within the timeout.
package io.sentry.android.core;

public class p_2 {
    public void j(long timeoutMillis) {
        io.sentry.Sentry.flush(timeoutMillis);
    }
}
