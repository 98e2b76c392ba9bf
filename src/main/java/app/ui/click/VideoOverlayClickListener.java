/*
 * Forwards each click, with its view, to one of three target methods picked by the fixed mode: 0
 * calls a, 1 calls b, and any other value, such as 2 or -1, calls c.
 */
package app.ui.click;

import android.view.View;

import com.vallania.sdk.flow.components.video.f_2;

public final class VideoOverlayClickListener implements View.OnClickListener {
    public final f_2 target;
    public final int mode;

    public VideoOverlayClickListener(f_2 target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                target.a(v);
                return;
            case 1:
                target.b(v);
                return;
            default:
                target.c(v);
        }
    }

}
