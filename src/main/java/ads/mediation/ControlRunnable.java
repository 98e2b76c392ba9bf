/*
 * Wraps a w_2 so that one of its two no-argument methods, chosen by kind, can be posted as a
 * Runnable.
 */
package ads.mediation;

import com.vallania.sdk.flow.components.video.template.hybrid.w_2;

public final class ControlRunnable implements Runnable {
    public final int kind;
    public final w_2 target;

    public ControlRunnable(w_2 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Kind 0 calls d() and every other kind calls g().
        switch (this.kind) {
            case 0:
                this.target.d();
                return;
            default:
                this.target.g();
                return;
        }
    }
}
