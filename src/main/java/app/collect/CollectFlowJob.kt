/*
 * Collects the given flow into the sink through an AnalyticsTip built with mode 1 when branch is 0
 * and with mode 3 for every other branch value; the scope argument is not used.
 */
package app.collect

import app.runtime.FlowSink
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

// Collects [source] into [sink]; the branch selects the collector mode.
class CollectFlowJob(
    private val source: Flow<*>,
    private val sink: FlowSink,
    private val branch: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (branch) {
            0 -> {
                val collect = AnalyticsTip(sink, 1)
                source.collect(collect)
            }

            else -> {
                val collect = AnalyticsTip(sink, 3)
                source.collect(collect)
            }
        }
    }
}
