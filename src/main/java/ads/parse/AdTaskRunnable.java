/*
 * Holds an xa_2 ad and a selector, and run passes only the ad to xa_2.b for kind 0, xa_2.c for
 * kind 1, or xa_2.a for any other value.
 */
package ads.parse;

import com.inmobi.media.xa_2;

public final class AdTaskRunnable implements Runnable {
    public final int kind;
    public final xa_2 ad;

    public AdTaskRunnable(xa_2 ad, int kind) {
        this.kind = kind;
        this.ad = ad;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                xa_2.b(this.ad);
                return;
            case 1:
                xa_2.c(this.ad);
                return;
            default:
                xa_2.a(this.ad);
                return;
        }
    }
}
