// Stand-in for the uCrop library's crop image view (not on Maven Central): the crop rectangle, the image matrix
// and its values, the transform listener and the two steps app.dispatch5.TaggedDispatcher calls (wrap the
// image to the crop bounds; f, stop the running animations), which do nothing here.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.widget.ImageView;

public class GestureCropImageView extends ImageView {
    public final RectF mCropRect = new RectF();
    public final Matrix mCurrentImageMatrix = new Matrix();
    public final float[] mMatrixValues = new float[9];
    public Object mTransformImageListener;

    public GestureCropImageView(Context context) {
        super(context);
    }

    public void setImageToWrapCropBounds(boolean animate) {
    }

    public void f() {
    }
}
