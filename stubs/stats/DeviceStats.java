// Stand-in for an ad SDK's timed step (an internal no registry serves): dispatch2.DispatchRunnable kind 11 runs a
// task and then finishes it, whether the task threw or not; it keeps when that was.
package stats;

public class DeviceStats {
    public long finishedAt;

    public void finish() {
        finishedAt = System.currentTimeMillis();
    }

    /** Guards its release (app.dispatch4.DispatchRunnable kind 28 releases it after its task, under this lock). */
    public final Object lock = new Object();
    public boolean released;

    public void release() {
        released = true;
    }
}
