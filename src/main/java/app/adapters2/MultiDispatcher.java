/*
 * One class implements nine interfaces. Each method either makes one fixed static call or switches
 * on the single mode value to pick among several factories. Only a(), createExtractors_4,
 * fromBundle and onApplyWindowInsets read mode; the other methods ignore it. Each switch has its
 * own default branch, so a mode meant for one method still returns a value from any other
 * switching method.
 */
package app.adapters2;

import android.os.Bundle;
import android.view.View;

import androidx.core.view.WindowInsetsCompat;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import ui.view.tree.ViewListener;
import yads.af_2;
import yads.dn1;
import yads.e6_2;
import yads.ew0;
import yads.f0_2;
import yads.fd2;
import yads.fy0;
import yads.gn1;
import yads.gw0;
import yads.i0_2;
import yads.i73;
import yads.i83;
import yads.ix2;
import yads.iz_2;
import yads.jw1;
import yads.kb0;
import yads.kn1;
import yads.l00_2;
import yads.l83;
import yads.la3;
import yads.lt2;
import yads.lw1;
import yads.m83;
import yads.md0;
import yads.mx;
import yads.na2;
import yads.nq0;
import yads.nt2;
import yads.nx0;
import yads.o20_2;
import yads.o43;
import yads.od0;
import yads.og1;
import yads.pc_2;
import yads.sq0;
import yads.u21;
import yads.wq_2;
import yads.xq;
import yads.xy0;

public final class MultiDispatcher implements
    wq_2,
    sq0,
    ViewListener,
    l00_2,
    u21,
    og1,
    xy0,
    iz_2,
    md0 {

    // Selects which wrapped call each interface method makes
    public final int mode;

    public MultiDispatcher(int mode) {
        this.mode = mode;
    }

    @Override
    public final Constructor a() throws
        ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Only mode 27 selects od0.a(); every other value, such as 0 or 2, returns od0.b(). The
        // checked reflection exceptions declared here propagate from these calls to the caller.
        switch (mode) {
            case 27: {
                return od0.a();
            }
            default: {
                return od0.b();
            }
        }
    }

    @Override
    public final void accept(Object object) {
        // Ignores mode and casts to lt2; an argument of any other type throws ClassCastException.
        nt2.a((lt2) object);
    }

    @Override
    public final Object apply(Object input) {
        return lw1.a((i83) input);
    }

    @Override
    public final nq0[] createExtractors_4() {
        // Modes 2, 8, 9, 12, 17, 18 and 22 each get their own factory; for example, mode 18
        // returns lw1.d(). Any unlisted mode, including 27, returns pc_2.a().
        switch (mode) {
            case 2: {
                return f0_2.a();
            }
            case 8: {
                return gw0.a();
            }
            case 9: {
                return i0_2.a();
            }
            case 12: {
                return jw1.a();
            }
            case 17: {
                return la3.a();
            }
            case 18: {
                return lw1.d();
            }
            case 22: {
                return na2.a();
            }
            default: {
                return pc_2.a();
            }
        }
    }

    @Override
    public final xq fromBundle(Bundle bundle) {
        // Eleven listed modes each call their own factory with the bundle. Unlisted values, for
        // instance 2 or 4, fall to o43.b(bundle), so a mode built for another interface still
        // yields an xq here.
        switch (mode) {
            case 0: {
                return dn1.a(bundle);
            }
            case 1: {
                return e6_2.a(bundle);
            }
            case 3: {
                return fd2.b(bundle);
            }
            case 7: {
                return gn1.a(bundle);
            }
            case 10: {
                return i73.b(bundle);
            }
            case 15: {
                return kn1.a(bundle);
            }
            case 16: {
                return l83.a(bundle);
            }
            case 20: {
                return m83.a(bundle);
            }
            case 21: {
                return mx.a(bundle);
            }
            case 24: {
                return nx0.a(bundle);
            }
            case 25: {
                return o20_2.a(bundle);
            }
            default: {
                return o43.b(bundle);
            }
        }
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // Mode 4 uses fy0.c and mode 5 uses fy0.a; any other mode uses fy0.b. Whichever insets
        // that call returns are passed back unchanged.
        switch (mode) {
            case 4: {
                return fy0.c(view, insets);
            }
            case 5: {
                return fy0.a(view, insets);
            }
            default: {
                return fy0.b(view, insets);
            }
        }
    }

    @Override
    public final void onInitializationCompleted() {
        ix2.a();
    }

    @Override
    public final void a(Object object, ew0 progressInfo) {
        kb0.a((af_2) object, progressInfo);
    }

    @Override
    public final boolean a(int n, int v, int a, int b, int c) {
        // Ignores mode and returns jw1.a's result for the five ints unchanged.
        return jw1.a(n, v, a, b, c);
    }
}
