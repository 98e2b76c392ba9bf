/*
 * Returns Qd.a of the stored Qd when kind is 0 and Qd.b for every other kind, calling the method
 * again on each invoke.
 */
package ads.parse;

import com.inmobi.media.Qd;

import kotlin.jvm.functions.Function0;

public final class TokenSupplier implements Function0 {
    public final int kind;
    public final Qd source;

    public TokenSupplier(Qd source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Qd.a(source);
            default:
                return Qd.b(source);
        }
    }
}
