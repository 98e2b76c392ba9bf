/*
 * Selector-only Function0 whose invoke returns one of thirty no-argument static results, from E3.b
 * for kind 0 to bp_2.a as the default. It holds no other state, so any instance built with a given
 * kind makes the same call on every invoke, and nothing is cached between calls.
 */
package ads.parse;

import com.inmobi.media.E3;
import com.inmobi.media.F0;
import com.inmobi.media.F5;
import com.inmobi.media.G9;
import com.inmobi.media.La;
import com.inmobi.media.Lb;
import com.inmobi.media.Mc;
import com.inmobi.media.Mh;
import com.inmobi.media.Oi;
import com.inmobi.media.P2;
import com.inmobi.media.S4;
import com.inmobi.media.Ve;
import com.inmobi.media.Yc;
import com.inmobi.media.aa_2;
import com.inmobi.media.bp_2;

import kotlin.jvm.functions.Function0;

public final class ProviderSupplier implements Function0 {
    public final int kind;

    public ProviderSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Cases are grouped by class, with F5 at 3 to 8, Mc at 12 and 13 and Ve at 18 to 26, but
        // the method letters inside a group are not in order, so look up the exact kind before
        // reusing one.
        switch (this.kind) {
            case 0:
                return E3.b();
            case 1:
                return F0.a();
            case 2:
                return F0.b();
            case 3:
                return F5.c();
            case 4:
                return F5.a();
            case 5:
                return F5.D();
            case 6:
                return F5.d();
            case 7:
                return F5.b();
            case 8:
                return F5.C();
            case 9:
                return G9.b();
            case 10:
                return La.a();
            case 11:
                return Lb.a();
            case 12:
                return Mc.d();
            case 13:
                return Mc.b();
            case 14:
                return Mh.a();
            case 15:
                return Oi.a();
            case 16:
                return P2.b();
            case 17:
                return S4.b();
            case 18:
                return Ve.a();
            case 19:
                return Ve.e();
            case 20:
                return Ve.d();
            case 21:
                return Ve.i();
            case 22:
                return Ve.b();
            case 23:
                return Ve.c();
            case 24:
                return Ve.f();
            case 25:
                return Ve.g();
            case 26:
                return Ve.h();
            case 27:
                return Yc.a();
            case 28:
                return aa_2.b();
            // Kind 29 and every value outside 0 to 28, negatives included, reach bp_2.a instead of
            // failing.
            default:
                return bp_2.a();
        }
    }
}
