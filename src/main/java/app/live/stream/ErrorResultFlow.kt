/*
 * Emits a failed chat result from a throwable; a non-Exception throwable keeps its message but
 * carries no exception.
 */
package app.live.stream

import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.LiveChatModel
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<DataResult<List<LiveChatModel>>>.emitErrorResult(error: Throwable) {
    emit(DataResult.Error(message = error.message, exception = error as? Exception))
}
