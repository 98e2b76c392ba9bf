/*
 * Lets one Function0 class return the result of any of fifteen static km_2 methods for a stored
 * km_2, picked by the selector fixed at construction. Each invoke calls the method again, and
 * nothing is cached here. Kinds do not follow method letters, so check the table before adding or
 * reusing a case.
 */
package ads.parse;

import com.inmobi.media.km_2;

import kotlin.jvm.functions.Function0;

public final class ConfigSupplier implements Function0 {
    public final int kind;
    public final km_2 config;

    public ConfigSupplier(km_2 config, int kind) {
        this.kind = kind;
        this.config = config;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return km_2.e(config);
            case 1:
                return km_2.b(config);
            case 2:
                return km_2.j(config);
            case 3:
                return km_2.n(config);
            case 4:
                return km_2.c(config);
            case 5:
                return km_2.k(config);
            case 6:
                return km_2.o(config);
            case 7:
                return km_2.l(config);
            case 8:
                return km_2.m(config);
            case 9:
                return km_2.i(config);
            case 10:
                return km_2.a(config);
            case 11:
                return km_2.f(config);
            case 12:
                return km_2.d(config);
            case 13:
                return km_2.g(config);
            // Kind 14 and every value outside 0 to 13 reach km_2.h.
            default:
                return km_2.h(config);
        }
    }
}
