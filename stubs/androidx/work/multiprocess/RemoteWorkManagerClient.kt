// Stand-in for the log tag of work-multiprocess's RemoteWorkManagerClient (the artifact is not served); the only
// member dispatch3.MultiTaskRunnable uses.
package androidx.work.multiprocess

object RemoteWorkManagerClient {
    const val TAG = "RemoteWorkManagerClient"
}
