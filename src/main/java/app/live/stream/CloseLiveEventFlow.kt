/*
 * Ends a Facebook live video by sending the body {"action":"CLOSE"} with the repository's access
 * token to the path /<liveVideoId>. It emits a single value: Error when the response's d is
 * non-null, otherwise Success(true). Any exception thrown along the way also becomes an Error.
 */
package app.live.stream

import com.dalnetix.lily.live.model.DataResult
import io.sentry.hints.k_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.json.JSONObject

class CloseLiveEventFlow(
    private val repository: FacebookRepository,
    private val liveVideoId: String
) {
    operator fun invoke(): Flow<DataResult<Boolean>> = flow {
        try {
            val jsonObject = JSONObject("{\"action\":\"CLOSE\"}")
            val response = k_2.q(
                repository.getAccessToken(),
                "/${liveVideoId}",
                jsonObject,
                null
            ).c()

            response.d?.let {
                emit(DataResult.Error(it.c(), it.j))
                return@flow
            }

            emit(DataResult.Success(true))
        } catch (e: Exception) {
            emit(DataResult.Error(e.message, e))
        }
    }
}
