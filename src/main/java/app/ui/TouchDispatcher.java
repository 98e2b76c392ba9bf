/*
 * Touch listener whose kind selects one of eleven behaviors, so one class covers many views. Kind
 * 0 gives a press effect, kind 4 moves focus to the view, and kind 5 consumes the touch. The
 * remaining kinds pass the view and event to static handlers in the imported libraries and return
 * their result.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;

import com.applovin.impl.d2_2;
import com.applovin.impl.f2_2;
import com.google.android.material.search.SearchView;
import com.inmobi.media.Jc;
import com.inmobi.media.ei_2;
import com.pubmatic.sdk.video.player.POBVideoPlayerController;

public final class TouchDispatcher implements View.OnTouchListener {
    public final int kind;

    public TouchDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int action;
        switch (this.kind) {
            case 0:
                // Action 0 is ACTION_DOWN, 1 is ACTION_UP and 3 is ACTION_CANCEL. Down shrinks the
                // view to 96% over 80 ms, up or cancel restores full size over 120 ms, and other
                // actions such as a move leave the scale alone. Returning false leaves the event
                // unconsumed, so the view still handles its click.
                action = motionEvent.getActionMasked();
                if (action != 0) {
                    if (action == 1 || action == 3) {
                        view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(120L).start();
                    }
                    return false;
                }
                view.animate().scaleX(0.96f).scaleY(0.96f).setDuration(80L).start();
                return false;
            case 1:
                return com.applovin.impl.adview.b_2.c(view, motionEvent);
            case 2:
                return d2_2.F(view, motionEvent);
            case 3:
                return f2_2.I(view, motionEvent);
            case 4:
                // Focus is requested only when the view lacks it; either way the event falls
                // through to the false return, unconsumed.
                if (!view.hasFocus()) {
                    view.requestFocus();
                    break;
                }
                break;
            case 5:
                int searchViewValue = SearchView.F;
                // Returns true for every event, so this kind consumes all touches on the view.
                return true;
            case 6:
                return POBVideoPlayerController.b(view, motionEvent);
            case 7:
                return com.vallania.sdk.flow.components.video.template.style.d_2.b(view, motionEvent);
            case 8:
                return com.vallania.sdk.flow.components.video.template.style.d_2.a(view, motionEvent);
            case 9:
                return Jc.a(view, motionEvent);
            default:
                return ei_2.a(view, motionEvent);
        }
        return false;
    }
}
