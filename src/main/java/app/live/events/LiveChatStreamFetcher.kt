/*
 * Opens one streamed HTTP request for a live chat's messages, passes each parsed response to a
 * suspending handler, and turns the outcome into a FetchResult. fetch builds the URL and request,
 * then starts a watcher coroutine in the caller's scope that cancels the call when that scope is
 * cancelled. It then blocks in execute() and reads the body. An error status is mapped by
 * LiveChatStream.toStreamError. A stream that ends after at least one chunk counts as Done, and
 * one that ends with none is a failure.
 */
package app.live.events

import com.google.api.services.youtube.model.LiveChatMessageListResponse
import com.google.gson.JsonParseException

import java.io.IOException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request

/**
 * Each instance carries one request's chat id, Authorization header value and optional page token,
 * and handler receives every parsed response.
 */
internal class LiveChatStreamFetcher(
    private val liveChatId: String,
    private val authorization: String,
    private val pageToken: String?,
    private val handler: suspend (LiveChatMessageListResponse) -> Unit,
) {
    suspend fun fetch(scope: CoroutineScope): FetchResult {
        val builder = app.live.stream.GoogleEndpoints.api("https://youtube.googleapis.com/youtube/v3/liveChat/messages/stream").toHttpUrl().newBuilder()
        builder.addQueryParameter("liveChatId", liveChatId)
        builder.addQueryParameter("part", "id,snippet,authorDetails")
        // pageToken is sent only when one was passed in.
        if (pageToken != null) builder.addQueryParameter("pageToken", pageToken)
        val url = builder.build()

        val request = Request.Builder()
        request.url(url)
        request.header("Authorization", authorization)
        // The client comes from LiveChatStream.streamLazy, so all fetches share the one lazily
        // built instance.
        val call = LiveChatStream.streamLazy.value.newCall(request.build())
        // Cancels the HTTP call once the scope is cancelled, so a blocked execute() returns.
        val watcher = scope.launch(start = CoroutineStart.UNDISPATCHED) {
            try {
                awaitCancellation()
            } finally {
                call.cancel()
            }
        }
        // Counts the chunks given to the handler, which decides whether an end of stream or a JSON
        // error still counts as Done.
        var messageCount = 0
        try {
            val response = call.execute()
            // use closes the response on every path, including when the handler throws.
            return response.use {
                val body = response.body
                when {
                    // A missing body is a failure even before the status is checked.
                    body == null -> FailedResult(IOException("Empty body"))
                    !response.isSuccessful -> LiveChatStream.toStreamError(response.code, body.string())
                    else -> {
                        LiveChatStream.parseMessages(body.charStream()) { chunk ->
                            messageCount++
                            handler(chunk)
                        }
                        // A successful stream that closes before any chunk is parsed is reported
                        // as a failure, not Done.
                        if (messageCount > 0) Done else FailedResult(IOException("Stream closed without data"))
                    }
                }
            }
        } catch (e: IOException) {
            // If the IOException came from the watcher cancelling the call, ensureActive throws
            // CancellationException here instead of returning a failure.
            scope.ensureActive()
            return FailedResult(e)
        } catch (e: JsonParseException) {
            // Malformed JSON after at least one delivered chunk ends the stream normally, so two
            // chunks followed by bad data give Done.
            return if (messageCount > 0) Done else FailedResult(e)
        } finally {
            // Cancelling the watcher runs its finally, which also calls call.cancel() on the now
            // finished call.
            watcher.cancel()
        }
    }
}
