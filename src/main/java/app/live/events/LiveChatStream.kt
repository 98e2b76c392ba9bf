/*
 * Reads the authorization header a YouTube request would carry, maps HTTP error responses to
 * FetchResult kinds, and parses a streamed JSON array of message pages, converting each through
 * the shared jsonFactory.
 */
package app.live.events

import com.google.api.client.http.GenericUrl
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.youtube.YouTube
import com.google.api.services.youtube.model.LiveChatMessageListResponse
import com.google.gson.JsonParser
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import java.io.EOFException
import java.io.IOException
import java.io.Reader
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

object LiveChatStream {

    @JvmField
    val jsonFactory: GsonFactory = GsonFactory.getDefaultInstance()

    @JvmField
    val streamLazy = lazy(LiveBackgroundProvider(14))

    /**
     * Builds an unsent GET request and runs its interceptor by hand, so any credentials the
     * interceptor adds land in the headers; returns null if none were set.
     */
    @JvmStatic
    fun getAuthorizationHeader(youtube: YouTube): String? {
        val request = youtube.requestFactory.buildGetRequest(
            GenericUrl(app.live.stream.GoogleEndpoints.api("https://youtube.googleapis.com/youtube/v3/liveChat/messages/stream"))
        )
        
        request.interceptor?.intercept(request)


        return request.headers.authorization
    }

    @JvmStatic
    internal fun toStreamError(statusCode: Int, body: String): FetchResult {
        // Order matters: a 403 is tested for liveChatEnded before quotaExceeded. A body mentioning
        // rateLimitExceeded is retryable whatever its status, so a 500 with that text retries,
        // while a 500 with an empty body gives FailedResult("HTTP 500").
        return when {
            statusCode == 403 && body.contains("liveChatEnded") ->
                FatalResult("liveChatEnded")

            statusCode == 404 ->
                FatalResult("liveChatNotFound")

            statusCode == 401 ->
                FatalResult("unauthorized")

            statusCode == 403 && body.contains("quotaExceeded") ->
                FatalResult("quotaExceeded")

            statusCode == 429 ||
            body.contains("rateLimitExceeded") ->
                RetryableResult

            else ->
                FailedResult(IOException("HTTP $statusCode"))
        }
    }

    @JvmStatic
    internal fun streamMessages(youtube: YouTube, liveChatId: String): Flow<FetchResult> {
        return flow {

        }
    }

    /**
     * Reads one top-level array incrementally, passing each object to onMessage before reading
     * further; it stops at the array's end or the first non-object element.
     */
    internal suspend fun parseMessages(
        inputStream: Reader,
        onMessage: suspend (LiveChatMessageListResponse) -> Unit
    ) {
        val jsonReader = JsonReader(inputStream)

        jsonReader.beginArray()
        while (true) {
            // A truncated stream ends the message list instead of failing
            try {
                if (!jsonReader.hasNext() || jsonReader.peek() != JsonToken.BEGIN_OBJECT) {
                    break
                }
            } catch (e: EOFException) {
                break
            }
            // The element is turned back into text because fromString parses a string.
            val jsonElement = JsonParser.parseReader(jsonReader).toString()
            val response = jsonFactory.fromString(jsonElement, LiveChatMessageListResponse::class.java)
            onMessage(response)
        }
    }

}
