/*
 * Sends one chat message through the Twitch Helix chat endpoint, posting as the bot user for both
 * broadcaster and sender, and emits a single DataResult.
 */
package app.live.stream

import com.dalnetix.lily.live.PlatformServers
import com.dalnetix.lily.live.model.DataResult
import app.network2.HttpClient2
import app.network2.HttpRequestBuilder2
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

class TwitchChatSender(
    private val repository: TwitchAuthManager,
    private val message: String,
) {

    suspend operator fun FlowCollector<DataResult<Boolean>>.invoke() {
        val body = JSONObject()
            .put("broadcaster_id", repository.saveAccountManager.botUser?.id)
            .put("sender_id", repository.saveAccountManager.botUser?.id)
            .put("message", message)

        val request = HttpRequestBuilder2("${PlatformServers.twitchApiServer}/helix/chat/messages")
        request.addAllHeaders(repository.authHeaders())
        request.setJsonBody(body)

        val response = HttpClient2(request).execute()

        val json = response.data as? JSONObject
        val data = json?.optJSONArray("data")
        val result = if (json != null && data != null) data.optJSONObject(0) else null

        // An HTTP failure is checked first. Then is_sent true gives Success, and anything else
        // gives Error with drop_reason.message, or 'not sent' when there is no drop_reason;
        // {"data":[{"is_sent":false}]} yields 'not sent'.
        if (!response.isSuccess()) {
            emit(DataResult.Error(response.error.errorDetail ?: response.error.message))
        } else if (result != null && result.optBoolean("is_sent")) {
            emit(DataResult.Success(true))
        } else {
            emit(DataResult.Error(result?.optJSONObject("drop_reason")?.optString("message") ?: "not sent"))
        }
    }
}
