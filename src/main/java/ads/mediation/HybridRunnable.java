/*
 * Lets one of two no-argument methods of an i_2, chosen by kind, be scheduled as a Runnable.
 */
package ads.mediation;

import com.vallania.sdk.flow.components.video.template.hybrid.i_2;

public final class HybridRunnable implements Runnable {
    public final int kind;
    public final i_2 target;

    public HybridRunnable(i_2 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Kind 0 calls d() and any other kind calls a().
        switch (this.kind) {
            case 0:
                this.target.d();
                return;
            default:
                this.target.a();
                return;
        }
    }
}
