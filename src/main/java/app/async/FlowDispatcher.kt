/*
 * A Flow whose kind picks how collect runs. Kinds 0 to 3 collect a typed source through a
 * FlowTransformCollector that wraps the downstream collector with a per-kind number.
 */
package app.async

import app.context.CallbackFlow
import app.context.IterableFlow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Shared flow; [kind] selects how [source] is collected or emitted. */
class FlowDispatcher(private val source: Any?, private val kind: Int) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            0 -> (source as FlowTransform).collect(FlowTransformCollector(collector, 2))
            1 -> (source as IterableFlow<*, Any?>).collect(FlowTransformCollector(collector, 3))
            2 -> (source as CallbackFlow).collect(FlowTransformCollector(collector, 5))
            3 -> (source as IterableFlow<*, Any?>).collect(FlowTransformCollector(collector, 10))
            // Emits each element in iteration order. Any kind above 4 emits the source itself
            // once.
            4 -> for (r in source as Iterable<*>) collector.emit(r)
            else -> collector.emit(source)
        }
    }
}
