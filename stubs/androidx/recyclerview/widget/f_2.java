// Stand-in for CameraView's focus-start dispatch under a compiled name R8 gave it (internal to the library): the
// runnable camera.control.CameraTask (kinds 0 and 1) posts on the camera view when a focus starts; the camera view's
// listeners are private to the library, so it tells none.
package androidx.recyclerview.widget;

import android.graphics.PointF;

import camera.callback.MobileFuseMrecListener;

import com.otaliastudios.cameraview.gesture.Gesture;

public class f_2 implements Runnable {
    public final MobileFuseMrecListener callbacks;
    public final PointF point;
    public final Gesture gesture;

    public f_2(MobileFuseMrecListener callbacks, PointF point, Gesture gesture) {
        this.callbacks = callbacks;
        this.point = point;
        this.gesture = gesture;
    }

    @Override
    public void run() {
    }
}
