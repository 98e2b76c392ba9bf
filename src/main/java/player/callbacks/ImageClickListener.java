/*
 * Handles clicks on the image that VideoFrameLoader fills, acting on the loader's container cast
 * to e_2.
 */
package player.callbacks;

import android.view.View;

import com.explorestack.iab.vast.activity.e_2;

public final class ImageClickListener implements View.OnClickListener {
    public final int mode;
    public final VideoFrameLoader holder;

    public ImageClickListener(VideoFrameLoader videoFrameLoader, int mode) {
        this.mode = mode;
        this.holder = videoFrameLoader;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.mode;
        VideoFrameLoader videoFrameLoader = this.holder;
        switch (i) {
            // The loader sets mode 0 when no frame could be shown; it calls w() and then r() on
            // the container.
            case 0:
                e_2 adView = (e_2) videoFrameLoader.container;
                int i2 = e_2.h0;
                adView.w();
                ((e_2) videoFrameLoader.container).r();
                return;
            // The loader sets mode 1 once a frame has been shown; only w() is called.
            default:
                e_2 adView2 = (e_2) videoFrameLoader.container;
                int i3 = e_2.h0;
                adView2.w();
                return;
        }
    }
}
