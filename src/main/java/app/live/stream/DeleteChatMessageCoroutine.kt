/*
 * Deletes one live chat message through the YouTube Data API and emits exactly one result into the
 * collector. It emits Success(true) once execute() returns, or an Error carrying the exception,
 * which is also reported to Crashlytics.
 */
package app.live.stream

import com.dalnetix.lily.live.model.DataResult
import com.google.api.services.youtube.YouTube
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<DataResult<Any?>>.deleteChatMessage(
    youTubeService: YouTube, messageId: String
) {
    try {
        youTubeService.liveChatMessages().delete(messageId).execute()
        emit(DataResult.Success(true))
    } catch (e: Exception) {
        FirebaseCrashlytics.getInstance().recordException(e)
        emit(DataResult.Error(e.message, e))
    }
}
