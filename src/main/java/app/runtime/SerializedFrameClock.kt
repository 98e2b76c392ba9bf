package app.runtime

import androidx.compose.runtime.MonotonicFrameClock as FrameClock
import app.cache.TaskHolder
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * A [FrameClock] that holds callers of [withFrameNanos] until its gate is open and
 * then forwards them to [delegate].
 */
internal class SerializedFrameClock(
    private val delegate: FrameClock,
) : FrameClock {

    private val gate = TaskHolder(14, false)

    override suspend fun <R> withFrameNanos(onFrame: (Long) -> R): R {
        // Wait for the gate to open unless it already is.
        val acquired = synchronized(gate.payload!!) { gate.flag }
        if (!acquired) {
            suspendCancellableCoroutine<Unit> { cont ->
                synchronized(gate.payload!!) {
                    (gate.config as MutableList<Any?>).add(cont)
                }
                // Removing the cancelled continuation stops the waiting list from holding a caller
                // that will never resume.
                cont.invokeOnCancellation {
                    synchronized(gate.payload!!) { (gate.config as MutableList<Any?>).remove(cont) }
                }
            }
        }
        // Runs outside the lock, so onFrame never executes while gate.payload is held.
        return delegate.withFrameNanos(onFrame)
    }
}
