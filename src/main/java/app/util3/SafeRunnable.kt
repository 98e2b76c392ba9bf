/*
 * run never throws: any throwable from onRun is handed to onRuntimeError, which does nothing
 * unless overridden.
 */
package app.util3

public interface SafeRunnable : Runnable {

    public override fun run() {
        try {
            onRun()
        } catch (t: Throwable) {
            try {
                onRuntimeError(t)
            } catch (handlerError: Throwable) {
                // failures of the error handler itself are ignored
            }
        }
    }

    public fun onRun()

    public fun onRuntimeError(throwable: Throwable) {
    }
}
