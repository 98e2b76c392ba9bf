/*
 * Runs a schedule request under a 90-second limit and turns a timeout or any other thrown
 * exception into a Failed result, while coroutine cancellation still propagates.
 */
package app.schedule

import com.dalnetix.lily.live.model.DataResult
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.withTimeoutOrNull

internal suspend fun ScheduleRequestWithTimeout(block: suspend () -> ScheduleResult): ScheduleResult {
    return try {
        withTimeoutOrNull(90_000L) { block() } ?: Failed(
            DataResult.Error("timeout", TimeoutException("schedule request timed out"))
        )
    } catch (e: CancellationException) {
        // Rethrown so that cancelling the caller is not reported as a failed request.
        throw e
    } catch (e: Exception) {
        Failed(DataResult.Error(e.message, e))
    }
}
