/*
 * Wraps one of two static bridge calls on a target as a Runnable for deferred execution.
 */
package app.mraid2;

import com.vallania.sdk.base.common.mraid.v2.s0_2;
import com.vallania.sdk.base.common.mraid.v2.v0_2;

public final class MraidTask implements Runnable {
    public final int action;
    public final s0_2 target;

    public MraidTask(s0_2 target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                v0_2.a(this.target);
                return;
            // Any action other than 0, not only 1, runs b.
            default:
                v0_2.b(this.target);
                return;
        }
    }
}
