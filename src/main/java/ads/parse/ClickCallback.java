/*
 * Adapts View.OnClickListener to static oe_2 handlers, passing the stored target and the clicked
 * view.
 */
package ads.parse;

import android.view.View;

import com.inmobi.media.oe_2;

/** Forwards a click to one of two handlers, chosen by id. */
public final class ClickCallback implements View.OnClickListener {
    public final int id;
    public final oe_2 target;

    public ClickCallback(oe_2 target, int id) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Id 0 calls a; any other id calls b.
        switch (this.id) {
            case 0:
                oe_2.a(this.target, view);
                return;
            default:
                oe_2.b(this.target, view);
                return;
        }
    }
}
