/*
 * Runnable that calls one static va_2 method on the stored target when run, with no other
 * arguments.
 */
package ads.parse;

import com.inmobi.media.va_2;

/** Runs one of the va_2 handlers, chosen by id. */
public final class DispatchRunnable2 implements Runnable {
    public final int id;
    public final va_2 target;

    public DispatchRunnable2(va_2 target, int id) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void run() {
        // Ids 0, 1 and 2 map to a, b and c; any other value, such as 3 or -1, runs e.
        switch (this.id) {
            case 0:
                va_2.a(this.target);
                return;
            case 1:
                va_2.b(this.target);
                return;
            case 2:
                va_2.c(this.target);
                return;
            default:
                va_2.e(this.target);
                return;
        }
    }
}
