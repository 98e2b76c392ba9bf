package app.live.stream

import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.RestreamStreamKey
import com.bumptech.glide.d_2
import http.HttpRequest
import http.HttpRequestBuilder
import kotlinx.coroutines.flow.FlowCollector
import restream.LiveStreamRepository

/**
 * Emits only the stream key string on success. A response with a null key throws, and the catch
 * below emits an Error.
 */
suspend fun FlowCollector<DataResult<*>>.FetchStreamKeyFlow(repository: LiveStreamRepository) {
    try {
        val request = HttpRequest(HttpRequestBuilder("https://api.restream.io/v2/user/streamKey").apply {
            bearerAuth(repository.accessToken())
        })
        request.responseType = RestreamStreamKey::class.java
        request.flags = 7
        val response = d_2.v(request)
        if (!response.isSuccessful()) {
            // A failed response is assumed to carry an error, and a null one is caught as an
            // exception.
            val error = response.error!!
            this.emit(DataResult.Error(error.message, Exception(error.cause)))
        } else {
            this.emit(DataResult.Success((response.value as RestreamStreamKey).streamKey!!))
        }
    } catch (e: Exception) {
        this.emit(DataResult.Error(e.message, e))
    }
}
