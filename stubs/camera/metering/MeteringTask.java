// Stand-in for CameraView's metering reset action (engine.meter.MeterResetAction, started on the library's own engine)
// under its compiled copy's name: the last step of the metering reset (ads.DispatchRunnable kind 13) drops the focus
// gesture's metering session, so exposure, focus and white balance meter the whole frame again.
package camera.metering;

import camera.control.CameraPreviewHolder;
import camera.tasks.TaskChain;

public class MeteringTask implements TaskChain.Step {
    public final int kind;

    public MeteringTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void execute(CameraPreviewHolder holder) {
        holder.focusSession = null;
    }
}
