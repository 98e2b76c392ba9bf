// Stand-in for an ad SDK's crash-guarded task (an SDK piece that can't be had): a task that
// app.dispatch6.DispatchRunnable's kind 2 runs under the crash shield; it has nothing to do.
package guard;

public class GuardedTask implements Runnable {
    @Override
    public void run() {
    }
}
