// Stand-in for media3-effect's BitmapOverlay (androidx.media3:media3-effect is not served): the base of the shorts
// export's text overlay ads.OverlayBitmapCache, which gives the bitmap to draw at a frame time; no frame processor
// runs here, so nothing asks for it.
package overlay;

import android.graphics.Bitmap;

public abstract class BaseBitmapOverlay {
    public abstract Bitmap getBitmap(long presentationTimeUs);

    public void release() {
    }
}
