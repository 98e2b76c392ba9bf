// Stand-in for WorkManager's one-time request builder under its compiled name (an ad SDK's copy): d the
// spec being built (app.ads.callbacks.o_2), p the back-off policy, e builds the library's request.
package ag;

import androidx.work.BackoffPolicy;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;

import java.util.concurrent.TimeUnit;

public final class c_2 {
    public final Object d = new app.ads.callbacks.o_2();
    private final Class<? extends ListenableWorker> worker;
    private BackoffPolicy backoff = BackoffPolicy.EXPONENTIAL;

    public c_2(Class<? extends ListenableWorker> worker) {
        this.worker = worker;
    }

    public void p(BackoffPolicy policy) {
        this.backoff = policy;
    }

    public OneTimeWorkRequest e() {
        app.ads.callbacks.o_2 spec = (app.ads.callbacks.o_2) d;
        return new OneTimeWorkRequest.Builder(worker)
                .setConstraints(spec.j)
                .setInputData(spec.e)
                .setBackoffCriteria(backoff, 30, TimeUnit.SECONDS)
                .build();
    }
}
