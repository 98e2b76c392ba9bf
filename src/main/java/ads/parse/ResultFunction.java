/*
 * Function1 over a stored m1_2 that casts its argument and forwards it: kinds 0 and 1 expect a W
 * and go to i1_2.a and k1_2.a, and every other kind expects an i6_2 and goes to m1_2.a.
 */
package ads.parse;

import com.inmobi.media.W;
import com.inmobi.media.i1_2;
import com.inmobi.media.i6_2;
import com.inmobi.media.k1_2;
import com.inmobi.media.m1_2;

import kotlin.jvm.functions.Function1;

public final class ResultFunction implements Function1 {
    public final int kind;
    public final m1_2 owner;

    public ResultFunction(m1_2 owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object result) {
        switch (this.kind) {
            case 0:
                return i1_2.a(owner, (W) result);
            case 1:
                return k1_2.a(owner, (W) result);
            default:
                return m1_2.a(owner, (i6_2) result);
        }
    }
}
