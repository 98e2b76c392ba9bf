/*
 * Captures a Jo, a Yi, an Fi and an xi_2 at construction so a later run can pass all four, in that
 * order, to Ei.b for kind 0 or Ei.a otherwise.
 */
package ads.parse;

import com.inmobi.media.Ei;
import com.inmobi.media.Fi;
import com.inmobi.media.Jo;
import com.inmobi.media.Yi;
import com.inmobi.media.xi_2;

public final class ChainRunnable implements Runnable {
    public final int kind;
    public final Jo request;
    public final Yi config;
    public final Fi listener;
    public final xi_2 state;

    public ChainRunnable(Jo request, Yi config, Fi listener, xi_2 state, int kind) {
        this.kind = kind;
        this.request = request;
        this.config = config;
        this.listener = listener;
        this.state = state;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                Ei.b(this.request, this.config, listener, this.state);
                return;
            }
            // Any kind besides 0 runs this branch, so kinds 1 and 9 behave alike.
            default: {
                Ei.a(this.request, this.config, listener, this.state);
                return;
            }
        }
    }
}
