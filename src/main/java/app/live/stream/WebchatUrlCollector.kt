/*
 * Fetches the user's webchat URL from the repository's API using its auth headers. It then emits
 * exactly one DataResult to the given collector: the webchatUrl string on success, or an Error
 * otherwise.
 */
package app.live.stream

import com.dalnetix.lily.live.model.DataResult
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject
import app.restream.LiveStreamRepository
import request.JsonRequest
import request.UrlRequestBuilder

class WebchatUrlCollector(
    private val source: LiveStreamRepository
) {
    suspend operator fun invoke(collector: FlowCollector<DataResult<String>>) {
        val result: DataResult<String> = try {
            val req = UrlRequestBuilder("${this@WebchatUrlCollector.source.apiUrl}/v2/user/webchat/url").apply {
                addAllHeaders(this@WebchatUrlCollector.source.authHeaders())
            }
            val response = JsonRequest(req).execute()
            if (response.isSuccess) {
                DataResult.Success((response.data as JSONObject).getString("webchatUrl"))
            } else {
                DataResult.Error(response.error.message, Exception(response.error.cause))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            DataResult.Error(e.message, e)
        }
        // emit sits outside the try, so a failure raised by the collector is not turned into an
        // Error.
        collector.emit(result)
    }
}
