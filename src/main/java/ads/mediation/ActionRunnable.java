/*
 * Adapts a q_2 callback to one of two target types: a() casts the stored instance according to
 * kind and calls that type's no-argument method.
 */
package ads.mediation;

import com.vallania.sdk.flow.components.video.template.hybrid.b_2;
import com.vallania.sdk.flow.components.video.template.hybrid.q_2;
import com.vallania.sdk.flow.components.video.template.hybrid.w_2;

public final class ActionRunnable implements q_2 {
    public final Object instance;
    public final int kind;

    public ActionRunnable(Object instance, int kind) {
        this.kind = kind;
        this.instance = instance;
    }

    @Override
    public final void a() {
        // Kind 0 expects a b_2 instance and any other value expects a w_2, so a mismatched
        // instance throws ClassCastException when a() runs.
        switch (this.kind) {
            case 0:
                ((b_2) this.instance).g();
                return;
            default:
                ((w_2) this.instance).f();
                return;
        }
    }
}
