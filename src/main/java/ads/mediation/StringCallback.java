/*
 * Routes a String from an r_2 callback to either a b_2 or a w_2, picked by kind at construction.
 */
package ads.mediation;

import com.vallania.sdk.flow.components.video.template.hybrid.b_2;
import com.vallania.sdk.flow.components.video.template.hybrid.r_2;
import com.vallania.sdk.flow.components.video.template.hybrid.w_2;

public final class StringCallback implements r_2 {
    public final Object callback;
    public final int kind;

    public StringCallback(Object callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void a(String str) {
        // Kind 0 casts callback to b_2 and every other kind casts it to w_2, so the stored object
        // must match or a ClassCastException is thrown.
        switch (this.kind) {
            case 0:
                ((b_2) this.callback).a(str);
                return;
            default:
                ((w_2) this.callback).a(str);
                return;
        }
    }
}
