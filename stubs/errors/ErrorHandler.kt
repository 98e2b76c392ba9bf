// Stand-in for an SDK's error handler (the SDK can't be had): an error event's exception goes to it.
package errors

fun interface ErrorHandler {
    fun handle(e: Exception)

    /** The handler's entry for any throwable (app.live.stream.DispatchingFunction kind 9): an exception goes to [handle]. */
    fun onError(e: Throwable) = handle(e as? Exception ?: RuntimeException(e))
}
