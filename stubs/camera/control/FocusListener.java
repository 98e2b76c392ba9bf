// Stand-in for a step of CameraView's Camera2 engine under its compiled copy's name (internal to the library): kind 0,
// the first step of the metering reset (ads.DispatchRunnable kind 13), puts the focus back in its default mode.
package camera.control;

import camera.tasks.TaskChain;

public class FocusListener implements TaskChain.Step {
    public final CameraPreviewHolder holder;
    public final int kind;

    public FocusListener(CameraPreviewHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void execute(CameraPreviewHolder holder) {
        holder.defaultFocus = true;
    }
}
