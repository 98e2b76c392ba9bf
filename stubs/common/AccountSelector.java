// Stand-in for an ad SDK's handler-bound dispatcher (an internal no registry serves): the handler that
// dispatch2.DispatchRunnable kind 12 posts a state update on.
package common;

import android.os.Handler;

public class AccountSelector {
    public final Handler handler;

    public AccountSelector(Handler handler) {
        this.handler = handler;
    }

    public boolean post(Runnable task) {
        return handler.post(task);
    }
}
