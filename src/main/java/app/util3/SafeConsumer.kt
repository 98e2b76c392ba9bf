/*
 * execute never lets an exception escape: a throwable from consume goes to onError, which does
 * nothing unless overridden. The cast to T is unchecked.
 */
package app.util3

public interface SafeConsumer<T : Any?> : Handler2 {

    @Suppress("UNCHECKED_CAST")
    public override fun execute(value: Any?) {
        try {
            consume(value as T?)
        } catch (t: Throwable) {
            try {
                onError(t)
            } catch (handlerError: Throwable) {
                // failures of the error handler itself are ignored
            }
        }
    }

    public fun consume(value: T?)

    public fun onError(throwable: Throwable) {
    }
}
