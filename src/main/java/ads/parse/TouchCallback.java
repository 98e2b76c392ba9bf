/*
 * Adapts View.OnTouchListener to static Y5 handlers; the handler's boolean becomes the listener's
 * return value, which tells Android whether the touch was consumed.
 */
package ads.parse;

import android.view.MotionEvent;
import android.view.View;

import com.inmobi.media.Y5;

/** Forwards a touch event to one of the Y5 handlers, chosen by id. */
public final class TouchCallback implements View.OnTouchListener {
    public final int id;
    public final Y5 target;

    public TouchCallback(Y5 target, int id) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Id 0 goes to d, 1 to b, 2 to a, and any other id, such as 3, to c.
        switch (this.id) {
            case 0:
                return Y5.d(this.target, view, event);
            case 1:
                return Y5.b(this.target, view, event);
            case 2:
                return Y5.a(this.target, view, event);
            default:
                return Y5.c(this.target, view, event);
        }
    }
}
