// Stand-in for WorkManager's remote worker (androidx.work:work-multiprocess, not served): the parameters it was
// made with (mWorkerParameters, b), its tag (g), the client of its remote service (e: the bound connection, under
// its lock) and the WorkManager whose database holds its spec (c). No remote worker runs here.
package androidx.work.multiprocess;

import android.content.Context;
import android.content.ServiceConnection;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;

public abstract class RemoteListenableWorker extends ListenableWorker {
    public static final String g = "RemoteListenableWorker";

    public static class Client {
        public final Object lock = new Object();
        public final Context context;
        public ServiceConnection connection;

        public Client(Context context) {
            this.context = context;
        }
    }

    public final WorkerParameters mWorkerParameters;
    public final Client e;
    public final WorkerParameters b;
    public final WorkManagerImpl c;

    public RemoteListenableWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        this.mWorkerParameters = workerParams;
        this.e = new Client(context);
        this.b = workerParams;
        this.c = WorkManagerImpl.getInstance(context);
    }
}
