/*
 * Emits a throwable's message, prefixed with "error ", as an Error result.
 */
package app.live.stream

import com.dalnetix.lily.live.model.DataResult
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun <T> FlowCollector<DataResult<T>>.emitErrorResult(error: Throwable) {
    emit(DataResult.Error("error ${error.message}"))
}
