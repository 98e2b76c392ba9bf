// Stand-in for the video ad player SDK's aspect-ratio frame under the name the app's copy of that player
// (app/media2, out) gives it (the SDK can't be had): it keeps the video's aspect ratio that
// player/callbacks/VideoSizeListener's kind 2 reports and lays its video out again.
package app.media2;

import android.content.Context;
import android.widget.FrameLayout;

public class AdRequestSupplier extends FrameLayout {
    /** Width over height of the video; 0 until the player reports a size. */
    public float videoAspectRatio;

    public AdRequestSupplier(Context context) {
        super(context);
    }

    public void setVideoAspectRatio(float ratio) {
        videoAspectRatio = ratio;
        requestLayout();
    }
}
