package errors;

import android.util.Log;

/**
 * The uncaught-exception handler NamedThreadFactory sets on its pool threads (kind 1, the only kind
 * any caller passes): the failure is logged with the thread's name, so one task's crash is seen.
 */
public class ThreadExceptionHandler implements Thread.UncaughtExceptionHandler {
    public final int kind;

    public ThreadExceptionHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        Log.e("ThreadExceptionHandler", "Uncaught exception in " + thread.getName(), error);
    }
}
