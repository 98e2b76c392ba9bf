/*
 * Holds an m1_2 owner and, when run, passes it to m1_2.c for kind 0 or to m1_2.b for any other
 * kind.
 */
package ads.parse;

import com.inmobi.media.m1_2;

public final class MetaRunnable implements Runnable {
    public final int kind;
    public final m1_2 owner;

    public MetaRunnable(m1_2 owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                m1_2.c(this.owner);
                return;
            default:
                m1_2.b(this.owner);
                return;
        }
    }
}
