/*
 * Sends requests to the Twitch Helix API and wraps each outcome in a DataResult. sendRequest
 * builds the URL under /helix/, adds the headers from the headers factory, lets the caller's block
 * adjust the request, then executes it. mapResult converts a successful value and passes Error and
 * Running through unchanged. Exceptions in either step are reported to Crashlytics and returned as
 * DataResult.Error instead of being thrown.
 */
package app.live.stream

import com.dalnetix.lily.live.PlatformServers
import com.dalnetix.lily.live.model.DataResult
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.network2.HttpClient2
import app.network2.HttpRequestBuilder
import org.json.JSONObject
import app.garvavex.TwitchRequestFactory

class TwitchApiClient(
    private val headers: TwitchRequestFactory,
    val userId: TwitchRequestFactory
) {

    fun sendRequest(
        path: String,
        builder: HttpRequestBuilder.() -> Unit,
    ): DataResult<JSONObject> {
        return try {
            val endpoint = "${PlatformServers.twitchApiServer}/helix/$path"
            val req = HttpRequestBuilder(endpoint).apply {
                @Suppress("UNCHECKED_CAST")
                addAllHeaders(headers() as Map<String, String>)
                builder()
            }
            val response = HttpClient2(req).execute()
            // A successful response whose body is not a JSONObject still ends up as an Error.
            val json = response.data as? JSONObject
            when {
                response.isSuccess && json != null -> DataResult.Success(json)
                else -> DataResult.Error("helix $path: HTTP ${response.error?.errorCode} ${response.error?.message}")
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            DataResult.Error(e.message, e)
        }
    }

    companion object {
        /**
         * Inline, so transform may suspend or return non-locally when the caller allows it; an
         * exception thrown by transform becomes an Error carrying that exception.
         */
        inline fun <T, R> DataResult<T>.mapResult(transform: (T) -> R): DataResult<R> = when (this) {
            is DataResult.Success -> {
                try {
                    DataResult.Success(transform(value))
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                    DataResult.Error(e.message, e)
                }
            }

            is DataResult.Error -> this
            DataResult.Running -> DataResult.Running
        }
    }
}
