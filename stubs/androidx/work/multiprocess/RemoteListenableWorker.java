// Stand-in for WorkManager's remote worker (androidx.work:work-multiprocess, not served): the parameters it was
// made with, its tag (g) and the client of its remote service (e: the bound connection, under its lock). No remote
// worker runs here.
package androidx.work.multiprocess;

import android.content.Context;
import android.content.ServiceConnection;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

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

    public RemoteListenableWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        this.mWorkerParameters = workerParams;
        this.e = new Client(context);
    }
}
