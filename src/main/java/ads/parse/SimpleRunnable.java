/*
 * Holds an Ha target and, when run, passes it to Ha.b for kind 0, Ha.c for kind 1 and Ha.a for any
 * other kind.
 */
package ads.parse;

import com.inmobi.media.Ha;

public final class SimpleRunnable implements Runnable {
    public final int kind;
    public final Ha target;

    public SimpleRunnable(Ha target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Ha.b(this.target);
                return;
            case 1:
                Ha.c(this.target);
                return;
            default:
                Ha.a(this.target);
                return;
        }
    }
}
