// Stand-in for WorkManager's multiprocess result callback under the app's merged name (not served).
package remote;

public interface AdFormCallbacks {
}
