// Stand-in for WorkManager's remote worker (androidx.work:work-multiprocess, not served): the parameters it was
// made with. No remote worker runs here.
package androidx.work.multiprocess;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

public abstract class RemoteListenableWorker extends ListenableWorker {
    public final WorkerParameters mWorkerParameters;

    public RemoteListenableWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        this.mWorkerParameters = workerParams;
    }
}
