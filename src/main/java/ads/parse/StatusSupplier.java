/*
 * Returns Rc.b of the stored Rc when kind is 0 and Rc.a for every other kind, calling the method
 * again on each invoke.
 */
package ads.parse;

import com.inmobi.media.Rc;

import kotlin.jvm.functions.Function0;

public final class StatusSupplier implements Function0 {
    public final int kind;
    public final Rc source;

    public StatusSupplier(Rc source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Rc.b(source);
            default:
                return Rc.a(source);
        }
    }
}
