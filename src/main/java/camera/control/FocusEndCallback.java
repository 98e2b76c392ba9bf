/*
 * Receives the Camera1 autofocus result for a kind 0 CameraTask, whose owner, callback and point
 * slots supply the controller, gesture and tap point. It ends the focus cycle and can schedule a
 * later focus reset through the controller's scheduler.
 */
package camera.control;

import ads.IndexedRunnable;

import android.graphics.PointF;
import android.hardware.Camera;

import app.cache.CallableTask;

import camera.orchestrator.StateTask;
import camera.orchestrator.TaskScheduler;

import com.otaliastudios.cameraview.engine.orchestrator.CameraState;
import com.otaliastudios.cameraview.gesture.Gesture;

public final class FocusEndCallback implements Camera.AutoFocusCallback {
    // Clears the pending focus timeouts and, if configured, schedules the focus reset.
    @Override
    public final void onAutoFocus(boolean success, Camera camera) {
        CameraController cameraController = (CameraController) owner.owner;
        // Clearing the focus-end timeout stops it from also firing after this real result.
        // Clearing any older reset restarts the reset delay from this result.
        cameraController.scheduler.cancel(0, "focus end");
        cameraController.scheduler.cancel(0, "focus reset");
        cameraController.eventDispatcher.dispatchOnFocusEnd((Gesture) owner.callback, success, (PointF) owner.point);
        long resetDelay = cameraController.autoFocusResetDelay;
        // A delay of 0 or less, or exactly Long.MAX_VALUE, schedules no reset. For example, a
        // delay of 3000 schedules the reset 3000 ms after this callback, wrapped in a StateTask
        // bound to the ENGINE state.
        if (resetDelay > 0 && resetDelay != Long.MAX_VALUE) {
            TaskScheduler scheduler = cameraController.scheduler;
            IndexedRunnable resetTask = new IndexedRunnable(this, 11);
            scheduler.schedule(resetDelay, "focus reset",
                    new CallableTask(new StateTask(scheduler, CameraState.ENGINE, resetTask, 1), 5), true);
        }
    }

    /**
     * Must be a kind 0 task, because its slots are cast without any checks.
     */
    public final CameraTask owner;

    public FocusEndCallback(CameraTask runnable) {
        this.owner = runnable;
    }
}
