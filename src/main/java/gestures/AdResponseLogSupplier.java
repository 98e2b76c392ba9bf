package gestures;

import android.view.ScaleGestureDetector;

import com.dalnetix.lily.live.activities.camera.CameraActivity;

/**
 * The camera screen's pinch listener (kind 2): keeps the pinch's running scale in the screen's
 * pinchScale.
 */
public final class AdResponseLogSupplier extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final CameraActivity activity;
    public final int kind;

    public AdResponseLogSupplier(CameraActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        activity.pinchScale *= detector.getScaleFactor();
        return true;
    }
}
