package app.client.errors

import java.util.concurrent.CancellationException

/** The cause under a chain of cancellations, as a cancelled request reports it. */
object CancellationUnwrapper {
    @JvmStatic
    fun unwrap(e: CancellationException): Throwable {
        var exception: Throwable? = e
        while (exception is CancellationException) {
            // A cancellation that is its own cause ends the walk.
            if (exception == exception.cause) return e
            exception = exception.cause
        }
        return exception ?: e
    }
}
