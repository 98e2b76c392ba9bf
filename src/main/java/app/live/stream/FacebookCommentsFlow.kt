/*
 * Collects every comment on one Facebook post, then emits them all as one success once the last
 * page is read. Each page's data array is parsed into chat models, and the next-page request is
 * followed until none is left. An exception on any page is recorded with Crashlytics and emitted
 * as an error, so no partial list is emitted.
 */
package app.live.stream

import android.os.Bundle
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.LiveChatModel
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.HttpMethod
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun FacebookLiveApi.fetchComments(postId: String): Flow<DataResult<List<LiveChatModel>>> =
    flow {
        try {
            val chats = buildList {
                val initialReq = GraphRequest(
                    getAccessToken(), "/$postId/comments", Bundle(), HttpMethod.GET
                )
                // A page without a JSON body or data array adds nothing, but paging still goes on
                // from its response.
                var response = initialReq.executeAndWait()
                response.jsonObject?.let { resp ->
                    resp.getJSONArray("data")?.let { arr ->
                        addAll(FacebookLiveApi.parseChatMessages(this@fetchComments, arr))
                    }
                }
                // Follow the paging requests until no further page is available
                var nextRequest = response.getRequestForPagedResults(GraphResponse.PagingDirection.NEXT)
                // Each turn fetches one page and asks that response for the next request; null
                // ends the loop.
                while (nextRequest != null) {
                    response = nextRequest.executeAndWait()
                    response.jsonObject?.let { resp ->
                        resp.getJSONArray("data")?.let { arr ->
                            addAll(FacebookLiveApi.parseChatMessages(this@fetchComments, arr))
                        }
                    }
                    nextRequest = response.getRequestForPagedResults(GraphResponse.PagingDirection.NEXT)
                }
            }
            emit(DataResult.Success(chats))
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            emit(DataResult.Error(e.message, e))
        }
    }
