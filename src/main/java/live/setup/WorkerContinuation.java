/*
 * Keeps the state of YtReadyCheckWorker.doWork across a suspension, holding the context, key and
 * retry count between steps so the worker can resume where it stopped.
 */
package live.setup;

import android.content.Context;

import com.dalnetix.lily.live.youtube.setup.YtReadyCheckWorker;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class WorkerContinuation extends ContinuationImpl {

    public Context context;
    public String key;
    public int flags;
    public int retries;
    public Object result;
    public final YtReadyCheckWorker worker;

    public WorkerContinuation(YtReadyCheckWorker ytReadyCheckWorker, ContinuationImpl continuation) {
        super(continuation);
        this.worker = ytReadyCheckWorker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit marks a resume, so doWork continues from the fields saved here instead of
        // starting over.
        this.flags |= 0x80000000;
        return worker.doWork(this);
    }
}
