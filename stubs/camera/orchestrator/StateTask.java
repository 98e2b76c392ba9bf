// Stand-in for CameraView's state-gated job under its compiled copy's name (internal to the library): the job runs
// only while the engine is at least in the given state; this copy keeps no engine state, so it always runs it.
package camera.orchestrator;

import com.otaliastudios.cameraview.engine.orchestrator.CameraState;

public class StateTask implements Runnable {
    public final TaskScheduler scheduler;
    public final CameraState state;
    public final Runnable job;

    public StateTask(TaskScheduler scheduler, CameraState state, Runnable job, int kind) {
        this.scheduler = scheduler;
        this.state = state;
        this.job = job;
    }

    @Override
    public void run() {
        job.run();
    }
}
