/*
 * Kotlin Function0 that calls one static Yc method on the stored target and returns whatever it
 * returns.
 */
package ads.parse;

import com.inmobi.media.Yc;

import kotlin.jvm.functions.Function0;

/** Calls one of the Yc handlers, chosen by id. */
public final class NoArgDispatchCallback implements Function0 {
    public final int id;
    public final Yc target;

    public NoArgDispatchCallback(Yc target, int id) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Mapping is 0 to c, 1 to e, 2 to b, 3 to a, and any other id, for example 4, to d.
        switch (this.id) {
            case 0:
                return Yc.c(this.target);
            case 1:
                return Yc.e(this.target);
            case 2:
                return Yc.b(this.target);
            case 3:
                return Yc.a(this.target);
            default:
                return Yc.d(this.target);
        }
    }
}
