/*
 * Requests the current user's ingest from the v2 endpoint with the repository's bearer token. It
 * emits a DataResult into the collector: Success with the parsed SelectedIngest, or Error for a
 * failed response or any thrown exception.
 */
package app.live.stream

import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.SelectedIngest
import kotlinx.coroutines.flow.FlowCollector
import request.JsonRequest
import request.UrlRequestBuilder
import app.restream.LiveStreamRepository

suspend fun FlowCollector<DataResult<*>>.FetchIngestFlow(repository: LiveStreamRepository) {
    try {
        val request = JsonRequest(UrlRequestBuilder("${repository.apiUrl}/v2/user/ingest").apply {
            addHeader("Authorization", "Bearer ${repository.accessToken()}")
        })
        request.responseType = SelectedIngest::class.java
        request.parseMode = 7
        val response = request.execute()
        if (!response.isSuccess()) {
            // A failed response without an error object throws here, and the catch below turns
            // that into an Error too.
            val error = response.error!!
            this.emit(DataResult.Error(error.message, Exception(error.cause)))
        } else {
            this.emit(DataResult.Success(response.data as SelectedIngest))
        }
    } catch (e: Exception) {
        this.emit(DataResult.Error(e.message, e))
    }
}
