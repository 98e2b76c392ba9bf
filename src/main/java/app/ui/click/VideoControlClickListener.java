/*
 * Forwards each click, with its view, to one of three target methods picked by the fixed mode: 0
 * calls a, 1 calls b, and any other value calls c.
 */
package app.ui.click;

import android.view.View;

import com.vallania.sdk.flow.components.video.c_2;

public final class VideoControlClickListener implements View.OnClickListener {
    public final c_2 target;
    public final int mode;

    public VideoControlClickListener(c_2 target, int mode) {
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
