// Stand-in for CameraView's listener dispatch under its compiled copy's name (internal to the library): the exposure or
// zoom change that camera.control.ExposureRunnable and ZoomRunnable post; the camera view's listeners are private to
// the library, so it tells none.
package camera.callback;

import android.graphics.PointF;

public class CameraEventRunnable implements Runnable {
    public final MobileFuseMrecListener callbacks;
    public final float value;
    public final float[] bounds;
    public final PointF[] points;

    public CameraEventRunnable(MobileFuseMrecListener callbacks, float value, float[] bounds, PointF[] points) {
        this.callbacks = callbacks;
        this.value = value;
        this.bounds = bounds;
        this.points = points;
    }

    public CameraEventRunnable(MobileFuseMrecListener callbacks, float value, PointF[] points) {
        this(callbacks, value, null, points);
    }

    @Override
    public void run() {
    }
}
