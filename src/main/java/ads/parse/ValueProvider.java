/*
 * On each invoke, returns the result of one of eight static Ie methods for a stored Ie, chosen by
 * the selector, and nothing is cached between calls.
 */
package ads.parse;

import com.inmobi.media.Ie;

import kotlin.jvm.functions.Function0;

public final class ValueProvider implements Function0 {
    public final int kind;
    public final Ie source;

    public ValueProvider(Ie source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Ie.g(source);
            case 1:
                return Ie.c(source);
            case 2:
                return Ie.e(source);
            case 3:
                return Ie.h(source);
            case 4:
                return Ie.b(source);
            case 5:
                return Ie.a(source);
            case 6:
                return Ie.f(source);
            // Kind 7 and every value outside 0 to 6 reach Ie.d.
            default:
                return Ie.d(source);
        }
    }
}
