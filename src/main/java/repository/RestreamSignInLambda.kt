package repository

import app.live.stream.RestreamProfileFlow
import app.restream.LiveStreamRepository
import com.dalnetix.lily.live.model.DataResult
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.FlowCollector

/**
 * The Restream game live's sign-in check (the block of the flow that RestreamStartCoroutine kind 1 collects):
 * emits the signed-in account's profile (RestreamProfileFlow, which keeps it as the session's Restream user), or
 * the error that kept it from loading.
 */
class RestreamSignInLambda(
    private val repository: LiveStreamRepository,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?,
) : suspend (FlowCollector<DataResult<*>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<DataResult<*>>) {
        val result = try {
            var last: DataResult<*> = DataResult.Error("no profile")
            RestreamProfileFlow(repository)().collect { last = it }
            last
        } catch (e: Exception) {
            DataResult.Error(e.message, e)
        }
        collector.emit(result)
    }
}
