/*
 * Holds a resumed continuation's result with optional cancellation handlers, resume token and
 * cancellation cause.
 */
package coroutines

internal data class CompletedContinuation(
    @JvmField val result: Any?,
    @JvmField val cancelHandler: CancelHandler? = null,
    @JvmField val onCancellation: Function3<Any?, Any?, Any?, *>? = null,
    @JvmField val idempotentResume: Any? = null,
    @JvmField val cancelCause: Throwable? = null,
)
