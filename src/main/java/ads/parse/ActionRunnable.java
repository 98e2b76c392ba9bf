/*
 * Holds a selector, a callback and an owner so one Runnable can later make one of three static
 * calls; the constructor takes the owner before the callback, yet each call receives the callback
 * first.
 */
package ads.parse;

import com.inmobi.media.Ah;
import com.inmobi.media.wh;

import kotlin.jvm.functions.Function1;

public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Function1 callback;
    public final Ah owner;

    public ActionRunnable(int kind, Ah owner, Function1 callback) {
        this.kind = kind;
        this.callback = callback;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Ah.b(this.callback, this.owner);
                return;
            case 1:
                Ah.a(this.callback, this.owner);
                return;
            // Every kind except 0 and 1 runs this call, negatives included.
            default:
                wh.a(this.callback, this.owner);
                return;
        }
    }
}
