/*
 * Rejection policy for the priority-tracker pool, called when its queue is full or it is shut
 * down: logs and cancels the task if it is a CancelableRunnable.
 */
package com.vallania.sdk.base.common.executor;

import com.vallania.sdk.base.common.logging.VallaniaLog;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public final class PriorityTrackerRejectedHandler implements RejectedExecutionHandler {

    @Override
    public void rejectedExecution(final Runnable r, final ThreadPoolExecutor executor) {
        VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "PriorityTracker execute rejected");
        if (r instanceof CancelableRunnable) {
            ((CancelableRunnable) r).cancel();
        }
    }
}
