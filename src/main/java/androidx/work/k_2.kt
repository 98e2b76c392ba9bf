/*
 * Exposes a coroutine Job as a ListenableFuture by settling an internal future when the job
 * finishes. It completes with Unit on success, is cancelled when the job is cancelled, and fails
 * with the job's exception otherwise.
 */
package androidx.work

import com.google.common.util.concurrent.ListenableFuture
import androidx.work.impl.utils.futures.SettableFuture
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job

internal class k_2(job: Job) : ListenableFuture<Any?> {
    @JvmField
    val b: SettableFuture<Any?> = SettableFuture.create()

    /**
     * If the job has already finished, the handler runs immediately, so the future is settled
     * before construction returns.
     */
    init {
        job.invokeOnCompletion { throwable ->
            when {
                throwable == null -> b.set(Unit)
                // Cancels without interrupting, because there is no thread behind the future to
                // interrupt.
                throwable is CancellationException -> b.cancel(false)
                else -> b.setException(throwable)
            }
        }
    }

    override fun addListener(listener: Runnable, executor: Executor) =
        b.addListener(listener, executor)

    /**
     * Cancels only the internal future; the Job itself is not touched.
     */
    override fun cancel(mayInterruptIfRunning: Boolean) =
        b.cancel(mayInterruptIfRunning)

    override fun get() = b.get()
    override fun isCancelled() = b.isCancelled
    override fun isDone() = b.isDone

    override fun get(timeout: Long, unit: TimeUnit) = b.get(timeout, unit)
}
