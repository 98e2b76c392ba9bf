/*
 * Reads one batch of messages from a YouTube live chat and emits them, mapped through the given
 * repository, as a single success. Other exceptions are recorded with Crashlytics, logged and
 * emitted as an error.
 */
package app.live.stream

import app.live.events.YouTubeApiHelper
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.LiveChatModel
import com.google.api.services.youtube.YouTube
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun youTubeChatFlow(
    youTube: YouTube, liveChatId: String, messageMapper: YouTubeAuthRepository
): Flow<DataResult<List<LiveChatModel>>> = flow {
    try {
        YouTubeApiHelper.listLiveChatMessages(youTube, liveChatId).let { messages ->
            val list = messages.map { message -> YouTubeAuthRepository.toLiveChatModel(messageMapper, message) }
            emit(DataResult.Success(list))
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        FirebaseCrashlytics.getInstance().recordException(e)
        app.logging.OrgLog.e(e.message, e)
        emit(DataResult.Error(message = e.message, exception = e))
    }
}
