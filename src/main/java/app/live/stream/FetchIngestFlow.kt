package app.live.stream

import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.SelectedIngest
import com.bumptech.glide.d_2
import kotlinx.coroutines.flow.FlowCollector
import request.JsonRequest
import request.UrlRequestBuilder
import restream.LiveStreamRepository

/**
 * Fetches the ingest list from the Restream API with the repository's bearer token. The result is
 * emitted as a DataResult.
 */
suspend fun FlowCollector<DataResult<*>>.FetchIngestFlow(repository: LiveStreamRepository) {
    try {
        val request = JsonRequest(UrlRequestBuilder("https://api.restream.io/v2/user/ingest").apply {
            bearerAuth(repository.accessToken())
        })
        request.responseType = SelectedIngest::class.java
        request.flags = 7
        val response = d_2.v(request)
        if (!response.isSuccessful()) {
            // A failed response is assumed to carry an error. If it is null, the !! throws and the
            // catch below emits instead.
            val error = response.error!!
            this.emit(DataResult.Error(error.message, Exception(error.cause)))
        } else {
            this.emit(DataResult.Success(response.value as SelectedIngest))
        }
    } catch (e: Exception) {
        this.emit(DataResult.Error(e.message, e))
    }
}
