/*
 * Packages an AdMetaInfo and an a2_2 target as a Runnable, so delivery happens only when run() is
 * called, on whichever thread calls it.
 */
package ads.parse;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.a2_2;

/** Passes ad meta info to one of two handlers, chosen by id. */
public final class AdMetaRunnable2 implements Runnable {
    public final int id;
    public final a2_2 target;
    public final AdMetaInfo info;

    public AdMetaRunnable2(a2_2 target, AdMetaInfo info, int id) {
        this.id = id;
        this.target = target;
        this.info = info;
    }

    @Override
    public final void run() {
        // Only id 0 calls b; every other id, negatives included, falls through to a.
        switch (this.id) {
            case 0:
                a2_2.b(this.target, this.info);
                return;
            default:
                a2_2.a(this.target, this.info);
                return;
        }
    }
}
