/*
 * Kotlin Function0 that calls a static U method on the stored target and returns its result.
 */
package ads.parse;

import com.inmobi.media.U;

import kotlin.jvm.functions.Function0;

/** Calls one of two U handlers, chosen by id. */
public final class NoArgCallback implements Function0 {
    public final int id;
    public final U target;

    public NoArgCallback(U target, int id) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Id 0 calls c; any other id calls b.
        switch (this.id) {
            case 0:
                return U.c(this.target);
            default:
                return U.b(this.target);
        }
    }
}
