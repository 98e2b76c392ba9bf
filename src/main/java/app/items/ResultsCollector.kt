/*
 * Turns each value array from a combine step into one emitted item whose shape depends on kind.
 * The instance itself is the suspend transform, and invoke only forwards to collect.
 */
package app.items

import app.highlight.AnalysisState
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.VideoInfo
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.FlowCollector

class ResultsCollector(
    private val kind: Int
) : suspend (FlowCollector<Any?>, Array<Any?>) -> Unit {
    /** The combine transform's form (arity, continuation, kind) that app.items.CombinedFlow builds (flows.Combiner calls it). */
    @Suppress("UNUSED_PARAMETER")
    constructor(arity: Int, continuation: Continuation<*>?, kind: Int) : this(kind)

    override suspend fun invoke(collector: FlowCollector<Any?>, values: Array<Any?>) = collect(collector, values)

    /**
     * Kind 1, and any kind other than 0, 2 or 3, emits the findCard result.
     */
    suspend fun collect(
        collector: FlowCollector<Any?>,
        values: Array<Any?>
    )  {
        when (kind) {
            0 -> collector.emit((values as Array<AnalysisState>).toList())
            1 -> collector.emit(findCard(values))
            2 -> collector.emit(values as Array<DataResult<VideoInfo>>)
            3 -> collector.emit(values)
            else -> collector.emit(findCard(values))
        }
    }

    /**
     * Yields the value of the first DataResult.Success if that value is a VideoInfo, else null.
     * For example, [a, Success(info), Success(other)] gives info.
     */
    private fun findCard(
        actions: Array<Any?>
    ) = (
            (actions.firstOrNull { it is DataResult.Success<*> } as? DataResult.Success<*>)
                ?.value as? VideoInfo
    )
}
