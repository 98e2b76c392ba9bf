/*
 * Runnable that logs, then passes a thread and its uncaught throwable to the handler reached
 * through owner.config.params; if that handler throws, the throwable is swallowed and
 * EglWindow.onForwardFailed is called instead.
 */
package com.vallania.sdk.base.common;

import com.vallania.sdk.base.common.logging.VallaniaLog;

public final class CrashForwarder implements Runnable {
    public final OrientationProperties owner;
    public final Thread thread;
    public final Throwable throwable;

    public CrashForwarder(OrientationProperties owner, Thread thread, Throwable throwable) {
        this.owner = owner;
        this.thread = thread;
        this.throwable = throwable;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            VallaniaLog.log(VallaniaLog.SdkLogEvent.CUSTOM, "【CrashUtil】start forwarding crash to originalHandler");
            this.owner.config.params.uncaughtException(this.thread, this.throwable);
        } catch (Throwable unused) {
            // Catching Throwable keeps a failure inside the handler from escaping run.
            EglWindow.onForwardFailed();
        }
    }
}
