package app.live.stream

import android.os.Bundle
import com.dalnetix.lily.live.model.DataResult
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Collects every page of comments into one list and emits it once; nothing is emitted until the
 * last page has been fetched.
 */
fun FacebookRepository.fetchComments(postId: String): Flow<DataResult<List<LiveChatItem>>> =
    flow {
        try {
            val chats = buildList {
                val initialReq = GraphRequest(
                    accessToken, "/$postId/comments", Bundle(), HttpMethod.GET
                )
                var response = initialReq.c()
                // A page whose body or "data" array is null adds nothing, but paging still
                // continues.
                response.e?.let { resp ->
                    resp.getJSONArray("data")?.let { arr ->
                        addAll(FacebookRepository.Companion.parseChatMessages(this@fetchComments, arr))
                    }
                }
                // Follow the paging requests until no further page is available
                var nextRequest = response.a()
                while (nextRequest != null) {
                    response = nextRequest.c()
                    response.e?.let { resp ->
                        resp.getJSONArray("data")?.let { arr ->
                            addAll(FacebookRepository.Companion.parseChatMessages(this@fetchComments, arr))
                        }
                    }
                    nextRequest = response.a()
                }
            }
            emit(DataResult.Success(chats))
        } catch (e: Exception) {
            // Any failure on any page drops the comments already gathered and emits only the
            // error.
            FirebaseCrashlytics.getInstance().recordException(e)
            emit(DataResult.Error(e.message, e))
        }
    }
