/*
 * Deletes one chat message through the Helix moderation chat endpoint and emits Success(true) or
 * one Error. The bot user's id is sent as both broadcaster_id and moderator_id, so the call acts
 * on the bot's own channel with the bot as moderator.
 */
package app.live.stream

import com.dalnetix.lily.live.PlatformServers
import com.dalnetix.lily.live.model.DataResult
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.network2.HttpClient2
import app.network2.HttpRequestBuilder2

class TwitchDeleteChatMessageFlow constructor(
    private val repository: TwitchAuthManager,
    private val messageId: String
) {

    operator fun invoke(): Flow<DataResult<*>> = flow {
        // This is read before the try block, so an exception from this access reaches the
        // collector instead of becoming an Error.
        val accountManager = repository.saveAccountManager
        try {
            val req = HttpRequestBuilder2("${PlatformServers.twitchApiServer}/helix/moderation/chat", 3)
            req.addAllHeaders(repository.authHeaders())
            req.addQuery("broadcaster_id", accountManager.botUser?.id)
            req.addQuery("moderator_id", accountManager.botUser?.id)
            req.addQuery("message_id", messageId)
            val request = HttpClient2(req)
            request.parseMode = 4
            val resp = request.execute()
            val e = resp.error

          when (resp.isSuccess()) {
                true -> {
                    emit(DataResult.Success(true))
                }
                false -> {
                    e.cause?.let {
                        FirebaseCrashlytics.getInstance().recordException(it)
                    }
                    // Unlike TwitchCreatePollFlow, the error message here comes from e.message
                    // rather than errorBody.
                    emit(DataResult.Error(e.message, Exception(e.cause)))
                }
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            emit(DataResult.Error(e.message, e))
        }

    }
}
