// Stand-in for WorkManager's multiprocess worker binder under the app's merged name (not served): it runs a
// marshalled request and reports to the callback.
package remote;

public interface WorkerBinder {
    void execute(AdFormCallbacks callback, byte[] request);
}
