/*
 * Kotlin Function0 that returns the result of a static so_2 method applied to the stored target.
 */
package ads.parse;

import com.inmobi.media.so_2;

import kotlin.jvm.functions.Function0;

/** Calls one of two so_2 handlers, chosen by id. */
public final class SoNoArgCallback implements Function0 {
    public final int id;
    public final so_2 target;

    public SoNoArgCallback(so_2 target, int id) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Id 0 selects a; all other ids select b.
        switch (this.id) {
            case 0:
                return so_2.a(this.target);
            default:
                return so_2.b(this.target);
        }
    }
}
