/*
 * Forwards each click to one method of the target, chosen by the mode code fixed at construction,
 * and passes the clicked view through unchanged.
 */
package app.ui.click;

import android.view.View;

public final class VideoClickListener implements View.OnClickListener {
    public final com.vallania.sdk.flow.components.video.a target;
    public final int mode;

    public VideoClickListener(com.vallania.sdk.flow.components.video.a target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // Modes 0 to 7 map in order to b, c, d, e, f, h, i and j, so mode 5 calls h; any other
        // value, such as 8 or -1, calls k.
        switch (mode) {
            case 0:
                target.b(v);
                return;
            case 1:
                target.c(v);
                return;
            case 2:
                target.d(v);
                return;
            case 3:
                target.e(v);
                return;
            case 4:
                target.f(v);
                return;
            case 5:
                target.h(v);
                return;
            case 6:
                target.i(v);
                return;
            case 7:
                target.j(v);
                return;
            default:
                target.k(v);
        }
    }
}
