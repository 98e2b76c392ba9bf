/*
 * Captures an i2_2 ad and its AdMetaInfo so that a later run passes both to i2_2.b when kind is 0,
 * or to i2_2.a otherwise.
 */
package ads.parse;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.i2_2;

public final class AdInfoRunnable implements Runnable {
    public final int kind;
    public final i2_2 ad;
    public final AdMetaInfo info;

    public AdInfoRunnable(i2_2 ad, AdMetaInfo info, int kind) {
        this.kind = kind;
        this.ad = ad;
        this.info = info;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                i2_2.b(this.ad, this.info);
                return;
            // Kinds 1, 7 and -3 all reach this branch.
            default:
                i2_2.a(this.ad, this.info);
                return;
        }
    }
}
