/*
 * On each invoke, returns the result of one of nineteen static Fj methods applied to a stored Fj,
 * chosen by the selector set at construction, and nothing is cached between calls.
 */
package ads.parse;

import com.inmobi.media.Fj;

import kotlin.jvm.functions.Function0;

public final class ValueSupplier implements Function0 {
    public final int kind;
    public final Fj source;

    public ValueSupplier(Fj source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 and 1 map to a and b, kinds 2 to 9 map to l through s, and kinds 10 to 17 map to
        // c through j, so letters are not in kind order.
        switch (this.kind) {
            case 0:
                return Fj.a(source);
            case 1:
                return Fj.b(source);
            case 2:
                return Fj.l(source);
            case 3:
                return Fj.m(source);
            case 4:
                return Fj.n(source);
            case 5:
                return Fj.o(source);
            case 6:
                return Fj.p(source);
            case 7:
                return Fj.q(source);
            case 8:
                return Fj.r(source);
            case 9:
                return Fj.s(source);
            case 10:
                return Fj.c(source);
            case 11:
                return Fj.d(source);
            case 12:
                return Fj.e(source);
            case 13:
                return Fj.f(source);
            case 14:
                return Fj.g(source);
            case 15:
                return Fj.h(source);
            case 16:
                return Fj.i(source);
            case 17:
                return Fj.j(source);
            // Kind 18 and any value outside 0 to 17 call Fj.k.
            default:
                return Fj.k(source);
        }
    }
}
