/*
 * Validates the Twitch token through TwitchAuthManager and emits the granted scope names. When
 * validation fails, it emits an Error built from the HTTP code and message.
 */
package app.live.stream

import com.dalnetix.lily.live.model.DataResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.json.JSONObject

fun TwitchScopesFlow(twitchAuthManager: TwitchAuthManager): Flow<DataResult<List<String>>> = flow {
    // No try/catch surrounds this, so an exception from validateToken reaches the collector
    // instead of becoming an Error.
    val value = TwitchAuthManager.validateToken(twitchAuthManager)
    val json = value.data as? JSONObject
    if (value.isSuccess && json != null) {
        // A missing scopes array gives Success with an empty list, not an Error.
        val list = json.optJSONArray("scopes")?.let { arr ->
            buildList { for (i in 0 until arr.length()) add(arr.getString(i)) }
        } ?: emptyList()
        emit(DataResult.Success(list))
    } else {
        val responseCode = value.response?.code
        val errorMsg = value.error?.message
        // Either part prints as null when absent, e.g. "validate failed: HTTP 401 null".
        emit(DataResult.Error("validate failed: HTTP $responseCode $errorMsg"))
    }
}
