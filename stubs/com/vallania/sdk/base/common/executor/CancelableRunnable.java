// Stand-in for the Vallania ad SDK's cancelable task (an obfuscated SDK class that can't be had).
package com.vallania.sdk.base.common.executor;

public interface CancelableRunnable extends Runnable {
    void cancel();
}
