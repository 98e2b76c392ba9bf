/*
 * Wraps a task to total, across all instances, how long tasks waited between wrapping and starting
 * and how long they ran; cancel is forwarded to the wrapped task when it is cancelable.
 */
package com.vallania.sdk.base.common.executor;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public final class TimedRunnable implements CancelableRunnable {
    public static final AtomicLong totalWaitMillis = new AtomicLong();
    public static final AtomicLong totalRunMillis = new AtomicLong();
    public static final AtomicInteger completedCount = new AtomicInteger();
    public final Runnable task;
    public final long enqueuedAtMillis;

    public TimedRunnable(Runnable task) {
        this.task = task;
        // Wait time is measured from construction, so it includes any time before the wrapper
        // reaches an executor.
        this.enqueuedAtMillis = System.currentTimeMillis();
    }

    @Override
    public void cancel() {
        Runnable task = this.task;
        if (task != null && (task instanceof CancelableRunnable)) {
            ((CancelableRunnable)task).cancel();
        }

    }

    @Override
    public void run() {
        long startedAtMillis = System.currentTimeMillis();
        long waitMillis = startedAtMillis - this.enqueuedAtMillis;
        totalWaitMillis.addAndGet(waitMillis);
        try {
            this.task.run();
        } finally{
            long runMillis = System.currentTimeMillis() - startedAtMillis;
            totalRunMillis.addAndGet(runMillis);
            int count = completedCount.incrementAndGet();
            // 平均等待/执行耗时，计算后未被使用
            long avgWaitMillis = totalWaitMillis.get() / (long)count;
            long avgRunMillis = totalRunMillis.get() / (long)count;
        }
    }
}
