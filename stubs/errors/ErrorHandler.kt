// Stand-in for an SDK's error handler (the SDK can't be had): an error event's exception goes to it.
package errors

fun interface ErrorHandler {
    fun handle(e: Exception)
}
