// Stand-in for the image loader's target under the app's merged name (coil's Target.onStart; coil-compose's
// painter is not in the build): the placeholder shown when a load starts.
package imaging;

import android.graphics.drawable.Drawable;

public interface ImageTargetCallback {
    void onDrawableLoaded(Drawable placeholder);
}
