package com.vallania.sdk.base.common.executor;

import com.vallania.sdk.base.common.logging.log.DeveloperLog;

/**
 * Runs the supplier on the light executor and delivers its result to the callback
 * through {@link DispatcherHolder#dispatcher}.
 */

public final class ThreadSwitcher {

    public final ValueSupplier supplier;
    /**
     * Set before start(); if it is still null when the supplier finishes, the result is dropped.
     */
    public ValueConsumer callback;


    /**
     * Constructor.
     *
     * @param supplier the supplier
     */
    public ThreadSwitcher(final ValueSupplier supplier) {
        this.supplier = supplier;
    }

    /**
     * Executes the supplier on the light executor.
     * @return whether the task was accepted
     */
    public boolean start() {
        // On the main thread the supplier runs on the light executor; on other threads it runs
        // synchronously before start returns.
        return ExecutorManager.executeLight(() -> runAndDeliver(), "ThreadSwitcher");
    }

    public void runAndDeliver() {
        DeveloperLog.LogD("execute");
        // A null supplier still notifies the callback, with a null result.
        final Object result = supplier != null ? supplier.get() : null;
        if (callback != null) {
            // The result is delivered through the shared dispatcher, not on the thread that
            // computed it.
            DispatcherHolder.dispatcher.dispatch(() -> deliver(result));
        }
    }

    public void deliver(final Object result) {
        callback.accept(result);
    }
}
