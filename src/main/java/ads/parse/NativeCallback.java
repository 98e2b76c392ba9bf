/*
 * Kotlin Function1 that casts its single argument to InMobiNative and forwards it, with the stored
 * Uc target, to one of eight static Uc methods, returning that method's result.
 */
package ads.parse;

import com.inmobi.ads.InMobiNative;
import com.inmobi.media.Uc;

import kotlin.jvm.functions.Function1;

/** Forwards a native ad to one of the Uc handlers, chosen by id. */
public final class NativeCallback implements Function1 {
    public final int id;
    public final Uc target;

    public NativeCallback(Uc target, int id) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final Object invoke(Object value) {
        // A non-InMobiNative argument throws ClassCastException here, before any dispatch.
        InMobiNative inMobiNative = (InMobiNative) value;
        // The mapping is not alphabetical: 0 to e, 1 to d, 2 to c, 3 to f, 4 to g, 5 to h, 6 to b,
        // and any other id to a.
        switch (this.id) {
            case 0:
                return Uc.e(this.target, inMobiNative);
            case 1:
                return Uc.d(this.target, inMobiNative);
            case 2:
                return Uc.c(this.target, inMobiNative);
            case 3:
                return Uc.f(this.target, inMobiNative);
            case 4:
                return Uc.g(this.target, inMobiNative);
            case 5:
                return Uc.h(this.target, inMobiNative);
            case 6:
                return Uc.b(this.target, inMobiNative);
            default:
                return Uc.a(this.target, inMobiNative);
        }
    }
}
