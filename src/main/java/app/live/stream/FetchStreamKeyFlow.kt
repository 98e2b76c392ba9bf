/*
 * Requests the current user's stream key from the v2 endpoint with the repository's bearer token.
 * It emits a DataResult: Success carrying only the key string from the parsed RestreamStreamKey,
 * or Error for a failed response or any thrown exception.
 */
package app.live.stream

import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.RestreamStreamKey
import app.network2.HttpClient2
import app.network2.HttpRequestBuilder
import kotlinx.coroutines.flow.FlowCollector
import app.restream.LiveStreamRepository

suspend fun FlowCollector<DataResult<*>>.FetchStreamKeyFlow(repository: LiveStreamRepository) {
    try {
        val request = HttpClient2(HttpRequestBuilder("${repository.apiUrl}/v2/user/streamKey").apply {
            addHeader("Authorization", "Bearer ${repository.accessToken()}")
        })
        request.responseType = RestreamStreamKey::class.java
        request.parseMode = 7
        val response = request.execute()
        if (!response.isSuccess()) {
            val error = response.error!!
            this.emit(DataResult.Error(error.message, Exception(error.cause)))
        } else {
            // A response without a key throws here, and the catch emits Error instead of Success.
            this.emit(DataResult.Success((response.data as RestreamStreamKey).streamKey!!))
        }
    } catch (e: Exception) {
        this.emit(DataResult.Error(e.message, e))
    }
}
