// Stand-in for CameraView's action sequence (Actions.sequence, internal to the library's Camera2 engine) under its
// compiled copy's name: its steps run one after the other on the engine (ads.DispatchRunnable kind 13, the metering
// reset after a focus gesture).
package camera.tasks;

import java.util.ArrayList;
import java.util.List;

import camera.control.CameraPreviewHolder;

public class TaskChain {
    /** One step of a sequence. */
    public interface Step {
        void execute(CameraPreviewHolder holder);
    }

    private final List<Step> steps;

    public TaskChain(List<? extends Step> steps) {
        this.steps = new ArrayList<>(steps);
    }

    public void execute(CameraPreviewHolder holder) {
        for (Step step : steps) {
            step.execute(holder);
        }
    }
}
