/*
 * Groups a Handler and a MetricsListener sink with a mutable active flag, which starts false and
 * is not changed here.
 */
package app.buffer;

import android.os.Handler;

import dispatch.MetricsListener;

public final class CallbackDispatcher {

    public final Handler handler;
    public final MetricsListener sink;
    public boolean active;

    public CallbackDispatcher(Handler handler, MetricsListener sink) {
        this.handler = handler;
        this.sink = sink;
    }
}
