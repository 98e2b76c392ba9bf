/*
 * On each invoke, returns the result of m1_2.e, m1_2.a or m1_2.d for a stored m1_2, picked by kind
 * 0, kind 1 or any other value.
 */
package ads.parse;

import com.inmobi.media.m1_2;

import kotlin.jvm.functions.Function0;

public final class MetaSupplier implements Function0 {
    public final int kind;
    public final m1_2 owner;

    public MetaSupplier(m1_2 owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return m1_2.e(owner);
            case 1:
                return m1_2.a(owner);
            default:
                return m1_2.d(owner);
        }
    }
}
