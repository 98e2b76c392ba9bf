/*
 * Runs one camera event against the CameraView that a RenlaRixMrecListener holds, with the event
 * picked by the kind fixed at construction. Each constructor except the first hard-codes its kind
 * (0, 1, 2 or 6), so run depends on owner.cameraView alone. Every branch except kind 4 walks the
 * view's collection s and casts each element to CameraHandlerHolder. Kind 3 connects holders and
 * kind 4 asks the view for a new layout.
 */
package app.camera3;

import ads.animation.ChatPostRunnable;
import android.graphics.PointF;

import com.dalnetix.lily.live.services.CameraHandlerHolder;
import com.otaliastudios.cameraview.CameraView;

import java.util.Iterator;

public final class CameraEventRunnable implements Runnable {

    /**
     * Chooses the run branch. Values outside 0 to 5, such as the 6 set by the (int, owner)
     * constructor, take the default branch.
     */
    public final int kind;
    public final RenlaRixMrecListener owner;

    /**
     * Lets the caller pick any kind, including 3 and 4, which no other constructor sets.
     */
    public CameraEventRunnable(RenlaRixMrecListener renlaRixMrecListener, int kind, byte marker) {
        this.kind = kind;
        this.owner = renlaRixMrecListener;
    }

    public CameraEventRunnable(RenlaRixMrecListener renlaRixMrecListener, float value, float[] values, PointF[] points) {
        this.kind = 1;
        this.owner = renlaRixMrecListener;
    }

    public CameraEventRunnable(RenlaRixMrecListener renlaRixMrecListener, float value, PointF[] points) {
        this.kind = 0;
        this.owner = renlaRixMrecListener;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Each element is cast to CameraHandlerHolder, so anything else in s would throw
                // ClassCastException here.
                Iterator it = ((CameraView) this.owner.cameraView).s.iterator();
                while (it.hasNext()) {
                    ((CameraHandlerHolder) it.next()).getClass();
                }
                return;
            case 1:
                Iterator it2 = ((CameraView) this.owner.cameraView).s.iterator();
                while (it2.hasNext()) {
                    ((CameraHandlerHolder) it2.next()).getClass();
                }
                return;
            case 2:
                Iterator it3 = ((CameraView) this.owner.cameraView).s.iterator();
                while (it3.hasNext()) {
                    ((CameraHandlerHolder) it3.next()).getClass();
                }
                return;
            case 3:
                Iterator it4 = ((CameraView) this.owner.cameraView).s.iterator();
                while (it4.hasNext()) {
                    CameraHandlerHolder cameraHandlerHolder = (CameraHandlerHolder) it4.next();
                    // The connected flag means each holder gets at most one posted
                    // ChatPostRunnable however often this kind runs, as long as the flag stays
                    // set.
                    if (!cameraHandlerHolder.connected) {
                        cameraHandlerHolder.connected = true;
                        cameraHandlerHolder.handler.post(new ChatPostRunnable(19, cameraHandlerHolder.cameraView, cameraHandlerHolder));
                    }
                }
                break;
            case 4:
                ((CameraView) this.owner.cameraView).requestLayout();
                break;
            case 5:
                Iterator it5 = ((CameraView) this.owner.cameraView).s.iterator();
                while (it5.hasNext()) {
                    ((CameraHandlerHolder) it5.next()).getClass();
                }
                return;
            default:
                Iterator it6 = ((CameraView) this.owner.cameraView).s.iterator();
                while (it6.hasNext()) {
                    ((CameraHandlerHolder) it6.next()).getClass();
                }
                return;
        }
    }

    public CameraEventRunnable(int i, RenlaRixMrecListener renlaRixMrecListener) {
        this.kind = 6;
        this.owner = renlaRixMrecListener;
    }

    public CameraEventRunnable(RenlaRixMrecListener renlaRixMrecListener, CameraOptions cameraOptions) {
        this.kind = 2;
        this.owner = renlaRixMrecListener;
    }
}
