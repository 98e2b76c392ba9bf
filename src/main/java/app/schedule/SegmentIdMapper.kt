/*
 * Wraps a downstream collector so that a flow of LiveBroadcast results comes out as Any? results.
 * Every success becomes Success carrying the fixed segmentId, whatever broadcast it held, while
 * errors and Running pass through, one value per emit in order.
 */
package app.schedule

import com.dalnetix.lily.live.model.DataResult
import com.google.api.services.youtube.model.LiveBroadcast
import kotlinx.coroutines.flow.FlowCollector

class SegmentIdMapper(
    private val downstream: FlowCollector<DataResult<Any?>>,
    private val segmentId: String
) : FlowCollector<DataResult<LiveBroadcast?>> {

    override suspend fun emit(value: DataResult<LiveBroadcast?>) {
        val mapped: DataResult<Any?> = when (value) {
            is DataResult.Success -> DataResult.Success<Any?>(segmentId)
            // Errors are passed on unchanged.
            is DataResult.Error -> value as DataResult<Any?>
            DataResult.Running -> DataResult.Running
        }
        downstream.emit(mapped)
    }
}
