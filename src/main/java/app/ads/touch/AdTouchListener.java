/*
 * Routes each touch on a view to one of four static InMobiAdActivity methods, chosen by the fixed
 * action code, and returns that method's result as whether the touch was consumed.
 */
package app.ads.touch;

import android.view.MotionEvent;
import android.view.View;

import com.inmobi.ads.rendering.InMobiAdActivity;

public final class AdTouchListener implements View.OnTouchListener {
    public final InMobiAdActivity activity;
    public final int action;

    public AdTouchListener(InMobiAdActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (action) {
            case 0:
                return InMobiAdActivity.a(activity, v, event);
            case 1:
                return InMobiAdActivity.b(activity, v, event);
            case 2:
                return InMobiAdActivity.c(activity, v, event);
            // Any code other than 0, 1 or 2, such as 3 or -1, goes to d.
            default:
                return InMobiAdActivity.d(activity, v, event);
        }
    }
}
