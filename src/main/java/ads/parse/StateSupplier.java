/*
 * Returns xi_2.c for the stored xi_2 when kind is 0 and xi_2.b for any other kind, and the
 * constructor takes the selector first.
 */
package ads.parse;

import com.inmobi.media.xi_2;

import kotlin.jvm.functions.Function0;

public final class StateSupplier implements Function0 {
    public final int kind;
    public final xi_2 state;

    public StateSupplier(int kind, xi_2 state) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return xi_2.c(this.state);
            default:
                return xi_2.b(this.state);
        }
    }
}
