// Stand-in for work-multiprocess's RemoteListenableWorker (not a dependency): a worker run in another
// process; b its parameters, c the WorkManager whose database holds its spec.
package androidx.work.multiprocess;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;

public abstract class RemoteListenableWorker extends ListenableWorker {
    public final WorkerParameters b;
    public final WorkManagerImpl c;

    public RemoteListenableWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
        this.b = params;
        this.c = WorkManagerImpl.getInstance(context);
    }
}
