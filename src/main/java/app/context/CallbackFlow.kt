package app.context

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CallbackFlow<T>(
    private val block: suspend FlowCollector<T>.() -> Unit
) : Flow<T>, AdRequestSupplier {

    override suspend fun collect(collector: FlowCollector<T>) {
        // The block gets a wrapped collector bound to the caller's coroutine context, not the raw
        // one.
        val safeCollector = m60.u_2(collector, coroutineContext)
        try {
            block.invoke(safeCollector)
        } finally {
            // This release runs in finally, so it also happens when the block throws or is
            // cancelled.
            safeCollector.releaseIntercepted()
        }
    }
}
