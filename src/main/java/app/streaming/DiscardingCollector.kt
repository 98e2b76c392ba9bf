package app.streaming

import kotlinx.coroutines.flow.FlowCollector

/** Collects a flow only for what collecting it does: each value is dropped. */
object DiscardingCollector : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
    }
}
