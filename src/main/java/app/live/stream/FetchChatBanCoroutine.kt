/*
 * Bans through YouTubeApiHelper using the given chat and channel ids and emits a single result
 * into the flow collector. On success the created ban is wrapped in Success. On failure it emits
 * an Error with the exception's message after recording it in Crashlytics, so the collector
 * receives an Error value rather than a thrown exception.
 */
package app.live.stream

import app.live.events.YouTubeApiHelper
import com.dalnetix.lily.live.model.DataResult
import com.google.api.services.youtube.YouTube
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<DataResult<Any?>>.fetchChatBan(
    youTubeService: YouTube,
    liveChatId: String,
    channelId: String
) {
    try {
        val createdLiveChatBan =
            YouTubeApiHelper.banUserFromChat(
                youTubeService,
                liveChatId,
                channelId
            )
        emit(DataResult.Success(createdLiveChatBan))
    } catch (e: Exception) {
        FirebaseCrashlytics.getInstance().recordException(e)
        emit(DataResult.Error(e.message, e))
    }
}
