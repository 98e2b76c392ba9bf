/*
 * Runs one boolean-driven action against a target object, with the action chosen by taskId and the
 * target cast to the type that action expects. The main constructor pairs any target with any
 * taskId, so a mismatched pair only fails with ClassCastException when run is called. The
 * (listener, enabled, focusArea, pointF) constructor fixes taskId 0. The FrameLayout constructor
 * leaves enabled false, and taskIds 3 and 5 clear it themselves anyway.
 */
package app.camera3;

import android.graphics.PointF;
import android.media.MediaActionSound;
import android.widget.FrameLayout;

import app.cache.TaskHolder;
import app.lifecycle.StateChangeListener;

import camera.control.CameraController;
import camera.control.CameraPreviewHolder;

import com.dalnetix.lily.live.services.CameraHandlerHolder;
import com.appodeal.ads.network.state.b_2;
import com.otaliastudios.cameraview.CameraView;

import io.bidmachine.media3.ui.AspectRatioFrameLayout;

import java.util.Iterator;

import pn.FocusArea;

import transport.CardHolder;
import transport.ContentDescriptions;
import transport.RunnableTask;
import transport.SpanLimit;

import yg.MainThreadExecutor;

public final class NetworkCheckTask implements Runnable {
    /**
     * Not final because taskIds 3 and 5 clear it when they run.
     */
    public boolean enabled;
    public final int taskId;
    public final Object target;

    public NetworkCheckTask(RenlaRixMrecListener renlaRixMrecListener, boolean enabled, FocusArea focusArea, PointF pointF) {
        this.taskId = 0;
        this.target = renlaRixMrecListener;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            case 0:
                RenlaRixMrecListener renlaRixMrecListener = (RenlaRixMrecListener) this.target;
                CameraView cameraView = (CameraView) renlaRixMrecListener.cameraView;
                // The MediaActionSound is created on first use and stored on the view, so later
                // runs reuse the same instance.
                if (this.enabled && cameraView.b && cameraView.b) {
                    if (cameraView.r == null) {
                        cameraView.r = new MediaActionSound();
                    }
                    cameraView.r.play(1);
                }
                CameraEventSink cameraEventSink = CameraView.D;
                Iterator it = cameraView.s.iterator();
                while (it.hasNext()) {
                    ((CameraHandlerHolder) it.next()).getClass();
                }
                return;
            case 1:
                ((CameraController) this.target).applyFlag(this.enabled);
                return;
            case 2:
                boolean z = this.enabled;
                CameraPreviewHolder cameraPreviewHolder = (CameraPreviewHolder) this.target;
                // Three outcomes. With state below 2, the value is stored as pending and nothing
                // else happens. With state 2 or more but not ready, it is stored and scheduleApply
                // is called. With state 2 or more and ready, applyValue runs at once.
                if (cameraPreviewHolder.stateTracker.current.value < 2 || !cameraPreviewHolder.isReady()) {
                    cameraPreviewHolder.pending = z;
                    if (cameraPreviewHolder.stateTracker.current.value >= 2) {
                        cameraPreviewHolder.scheduleApply();
                        return;
                    }
                    return;
                }
                cameraPreviewHolder.applyValue(z);
                return;
            case 3:
                this.enabled = false;
                AspectRatioFrameLayout aspectRatioFrameLayout = (AspectRatioFrameLayout) this.target;
                int i = AspectRatioFrameLayout.e;
                aspectRatioFrameLayout.getClass();
                return;
            case 4:
                b_2 networkState = (b_2) this.target;
                boolean z2 = this.enabled;
                // The thread check runs before the flag is read or written.
                MainThreadExecutor.checkThread();
                TaskHolder taskHolder = (TaskHolder) networkState.b;
                boolean z3 = taskHolder.flag;
                // The new value is stored before the listener runs, so the listener sees it
                // already in place.
                taskHolder.flag = z2;
                // Listener is notified only when the stored flag actually changes
                if (z3 != z2) {
                    ((StateChangeListener) taskHolder.payload).onChanged(z2);
                    return;
                }
                return;
            case 5:
                this.enabled = false;
                androidx.media3.ui.AspectRatioFrameLayout aspectRatioFrameLayout2 = (androidx.media3.ui.AspectRatioFrameLayout) this.target;
                int i2 = androidx.media3.ui.AspectRatioFrameLayout.e;
                aspectRatioFrameLayout2.getClass();
                return;
            case 6:
                ((SpanLimit) this.target).stream.setMessageCompression(this.enabled);
                return;
            case 7:
                ((ContentDescriptions) this.target).delegate.setFlag(this.enabled);
                return;
            default:
                // Any taskId outside 0 to 7 lands here and must carry a RunnableTask. With enabled
                // true, the card becomes active and its stopwatch is reset and started when
                // interval is positive. scheduled is cleared whether or not enabled is set.
                RunnableTask runnableTask = (RunnableTask) this.target;
                if (this.enabled) {
                    CardHolder cardHolder = (CardHolder) runnableTask.holder;
                    cardHolder.active = true;
                    if (cardHolder.interval > 0) {
                        cardHolder.stopwatch.reset().start();
                    }
                }
                ((CardHolder) runnableTask.holder).scheduled = false;
                return;
        }
    }

    public NetworkCheckTask(Object target, boolean enabled, int taskId) {
        this.taskId = taskId;
        this.target = target;
        this.enabled = enabled;
    }

    public NetworkCheckTask(FrameLayout frameLayout, int taskId) {
        this.taskId = taskId;
        this.target = frameLayout;
    }
}
