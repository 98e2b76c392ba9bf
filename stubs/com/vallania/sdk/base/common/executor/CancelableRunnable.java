// Stand-in for the Vallania ad SDK's cancelable task (an obfuscated SDK class that can't be had): the executors'
// rejection handlers cancel a task they turn down, which the SDK's tasks handle as onRejected.
package com.vallania.sdk.base.common.executor;

public interface CancelableRunnable extends Runnable {
    default void cancel() {
        onRejected();
    }

    default void onRejected() {
    }
}
