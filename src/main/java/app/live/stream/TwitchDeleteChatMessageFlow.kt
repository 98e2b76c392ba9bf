package app.live.stream

import com.dalnetix.lily.live.model.DataResult
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import network.MethodRequestBuilder
import network.Request

/**
 * Deletes one chat message, acting as the bot user for both the channel and the moderator.
 */
class TwitchDeleteChatMessageFlow constructor(
    private val repository: TwitchRepository,
    private val messageId: String
) {

    operator fun invoke(): Flow<DataResult<*>> = flow {
        val accountManager = repository.saveAccountManager
        try {
            val req = MethodRequestBuilder("https://api.twitch.tv/helix/moderation/chat", 3)
            req.addHeaders(repository.authHeaders())
            // Both ids come from the bot user, so the deletion only applies in the bot's own
            // channel.
            req.addParameter("broadcaster_id", accountManager.botUser?.getId())
            req.addParameter("moderator_id", accountManager.botUser?.getId())
            req.addParameter("message_id", messageId)
            val request = Request(req)
            request.responseType = 4
            val resp = com.bumptech.glide.d_2.v(request)
            val e = resp.error

          when (resp.isSuccess()) {
                true -> {
                    // Success carries no payload beyond true, so callers learn only that the
                    // request succeeded.
                    emit(DataResult.Success(true))
                }
                false -> {
                    e.cause?.let {
                        FirebaseCrashlytics.getInstance().recordException(it)
                    }
                    // The failure message is used here rather than an error body, and the cause is
                    // wrapped in a new Exception even when it is null.
                    emit(DataResult.Error(e.message, Exception(e.cause)))
                }
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            emit(DataResult.Error(e.message, e))
        }

    }
}
