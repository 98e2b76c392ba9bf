// Stand-in for WorkManager's WorkForegroundRunnable (its fields are package-private): the future it completes, the
// work's spec and worker, the context, and the updater that moves the work to the foreground
// (app.dispatch4.DispatchRunnable's last kind runs its step once the worker's ForegroundInfo is ready).
package workrunner

import android.content.Context
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.Logger
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.utils.futures.SettableFuture

class WorkForegroundRunnable(
    @JvmField val context: Context,
    @JvmField val workSpec: WorkSpec,
    @JvmField val worker: ListenableWorker,
    @JvmField val foregroundUpdater: ForegroundUpdater,
) {
    @JvmField
    val future: SettableFuture<Void?> = SettableFuture.create()

    companion object {
        @JvmField
        val TAG: String = Logger.tagWithPrefix("WorkForegroundRunnable")
    }
}
