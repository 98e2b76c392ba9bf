/*
 * Wraps an Ah owner as a Function1 whose invoke casts its argument to the type the selector
 * expects and passes owner and argument to an Ah.a overload.
 */
package ads.parse;

import com.inmobi.media.Ah;
import com.inmobi.media.nh_2;
import com.inmobi.media.vh_2;

import kotlin.jvm.functions.Function1;

public final class AdEventFunction implements Function1 {
    public final int kind;
    public final Ah owner;

    public AdEventFunction(Ah owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object event) {
        switch (this.kind) {
            case 0:
                return Ah.a(owner, (nh_2) event);
            // Any kind other than 0 casts to vh_2, and an argument of another type throws
            // ClassCastException.
            default:
                return Ah.a(owner, (vh_2) event);
        }
    }
}
