/*
 * Holds an e2_2 and, when run, passes it to one of five static e2_2 methods: d, b, a and c for
 * kinds 0 to 3, and f for anything else.
 */
package ads.parse;

import com.inmobi.media.e2_2;

public final class StepRunnable implements Runnable {
    public final int kind;
    public final e2_2 step;

    public StepRunnable(e2_2 step, int kind) {
        this.kind = kind;
        this.step = step;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                e2_2.d(this.step);
                return;
            case 1:
                e2_2.b(this.step);
                return;
            case 2:
                e2_2.a(this.step);
                return;
            case 3:
                e2_2.c(this.step);
                return;
            // Kind 4 and all values outside 0 to 3 reach e2_2.f.
            default:
                e2_2.f(this.step);
                return;
        }
    }
}
