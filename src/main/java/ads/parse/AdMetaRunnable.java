/*
 * Captures an xa_2 ad and an AdMetaInfo so a queued Runnable can later hand the pair to one of two
 * static xa_2 methods.
 */
package ads.parse;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.xa_2;

public final class AdMetaRunnable implements Runnable {
    public final int kind;
    public final xa_2 ad;
    public final AdMetaInfo info;

    public AdMetaRunnable(xa_2 ad, AdMetaInfo info, int kind) {
        this.kind = kind;
        this.ad = ad;
        this.info = info;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                xa_2.b(this.ad, this.info);
                return;
            // Every kind other than 0 takes this branch.
            default:
                xa_2.a(this.ad, this.info);
                return;
        }
    }
}
