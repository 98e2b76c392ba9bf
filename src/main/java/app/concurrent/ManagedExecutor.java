/*
 * Thread pool that counts its in-flight tasks and works with a BoundedTaskQueue, which reads this
 * pool's size to decide whether to accept a task or let the pool start a thread. execute raises
 * the pending count before handing a task off, and afterExecute lowers it when the task ends, so
 * the count covers both queued and running tasks. close shuts the pool down, waits for every
 * worker to end, and restores an interrupt it absorbed while waiting.
 */
package app.concurrent;

import android.util.Log;

import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class ManagedExecutor extends ThreadPoolExecutor implements AutoCloseable {

    public final BoundedTaskQueue queue;

    public final AtomicInteger pendingTasks = new AtomicInteger();


    public ManagedExecutor(int corePoolSize,
                           int maximumPoolSize,
                           long keepAliveTime,
                           TimeUnit unit,
                           BoundedTaskQueue workQueue,
                           NamedThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);

        // The queue reads its pool field to compare the pool size with the maximum; while the
        // field is null, the queue accepts every offer.
        workQueue.pool = this;
        queue = workQueue;
    }


    public static ManagedExecutor createCachedPool() {
        // With zero core threads and a queue of capacity 0, the queue refuses tasks until 128
        // threads exist, so each task starts a new thread until then; threads with no work end
        // after 60 seconds.
        return new ManagedExecutor(0, 128, 60L, TimeUnit.SECONDS,
                new BoundedTaskQueue(0),
                new NamedThreadFactory("cached"));
    }


    @Override
    public void execute(Runnable runnable) {
        // Ignore submissions to an already shut down executor
        if (isShutdown()) {
            return;
        }

        // The count is raised before the hand-off, so a fast task's afterExecute can never lower
        // it first and take it below its true value.
        pendingTasks.incrementAndGet();

        try {
            super.execute(runnable);
        } catch (RejectedExecutionException e) {
            Log.e("ThreadUtils", "This will not happen!");

            // On rejection, the task is offered once more through the queue's own rule; if that is
            // refused, the count is undone and the original exception reaches the caller.
            if (!queue.offerTask(runnable)) {
                pendingTasks.decrementAndGet();
                throw e;
            }
        } catch (Throwable t) {
            // Failures other than rejection undo the count and reach the caller.
            pendingTasks.decrementAndGet();
            throw t;
        }
    }


    @Override
    public void afterExecute(Runnable r, Throwable t) {
        // Runs on the worker thread after each task, whether it returned or threw, and balances
        // the increment made in execute.
        pendingTasks.decrementAndGet();

        super.afterExecute(r, t);
    }


    @Override
    public void close() {
        if ((Object) this == ForkJoinPool.commonPool()) {
            return;
        }

        boolean terminated = isTerminated();
        if (terminated) {
            return;
        }

        shutdown();

        boolean interruptRequested = false;

        // Waits in day-long slices until termination. The first interrupt escalates to shutdownNow
        // and later ones are ignored, so close returns only after every worker has ended.
        while (!terminated) {
            try {
                terminated = awaitTermination(1L, TimeUnit.DAYS);
            } catch (InterruptedException ie) {
                if (!interruptRequested) {
                    shutdownNow();
                    interruptRequested = true;
                }
            }
        }

        // Restores the interrupt flag the loop absorbed, so the caller can still see it.
        if (interruptRequested) {
            Thread.currentThread().interrupt();
        }
    }

}
