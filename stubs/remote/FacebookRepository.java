// Stand-in for WorkManager's multiprocess dispatcher under the app's merged name (androidx.work:work-multiprocess,
// not served): a remote call hands its binder and callback on. No remote WorkManager process runs here.
package remote;

import android.os.RemoteException;

public interface FacebookRepository {
    void onWorkerResult(Object binder, AdFormCallbacks callback) throws RemoteException;
}
