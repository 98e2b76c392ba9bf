/*
 * Turns a suspend block into a cancellable flow, running it once per collect against a
 * SafeCollector tied to the collecting coroutine's context.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.context

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.CancellableFlow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.SafeCollector

internal class CallbackFlow<T>(
    private val block: suspend FlowCollector<T>.() -> Unit
) : CancellableFlow<T> {

    override suspend fun collect(collector: FlowCollector<T>) {
        val safeCollector = SafeCollector(collector, coroutineContext)
        try {
            block.invoke(safeCollector)
        } finally {
            // Released in finally, so this also happens after exceptions or cancellation.
            safeCollector.releaseIntercepted()
        }
    }
}
