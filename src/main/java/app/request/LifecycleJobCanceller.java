/*
 * Lifecycle observer that acts only in onDestroy, cancelling the job with no cause; the other
 * callbacks keep the interface's empty default methods, so create, start, pause and stop have no
 * effect.
 */
package app.request;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import kotlinx.coroutines.Job;

/**
 * Cancels [job] when the observed [lifecycle] is destroyed.
 */
public final class LifecycleJobCanceller implements DefaultLifecycleObserver {

    public final Lifecycle lifecycle;
    public final Job job;

    public LifecycleJobCanceller(Lifecycle lifecycle, Job job) {
        this.lifecycle = lifecycle;
        this.job = job;
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        job.cancel(null);
    }
}
