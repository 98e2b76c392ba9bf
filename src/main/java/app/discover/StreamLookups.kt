package app.discover

import com.dalnetix.lily.live.PlatformServers
import app.live.stream.AuthFailed
import app.network2.HttpClient2
import app.network2.HttpRequestBuilder
import app.twitch.clip.LookupEmpty
import app.twitch.clip.LookupFailed
import app.twitch.clip.LookupFound
import app.twitch.clip.LookupMissing
import app.twitch.clip.LookupResult
import app.twitch.clip.StreamRequest
import app.twitch.clip.StreamStatusChecker
import kotlinx.coroutines.CoroutineScope

/**
 * The live-status check's lookup (kind 2, as app.background's checkStreamKind runs it on the IO dispatcher): Helix
 * `streams` for the requested channel. A stream gives its login and user id; no stream, not live; a refused token
 * (401) or no signed-in account, missing; anything else, failed.
 */
class StreamLookups(
    private val checker: StreamStatusChecker,
    private val request: StreamRequest,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend (CoroutineScope) -> LookupResult {
    override suspend fun invoke(scope: CoroutineScope): LookupResult {
        val auth = checker.viewModel.twitch
        val (outcome, first) = auth.executeRequest({ code, message -> if (code == 401) LookupMissing else LookupFailed(message ?: "Twitch error $code") }) {
            val http = HttpRequestBuilder("${PlatformServers.twitchApiServer}/helix/streams?user_login=${request.channel}")
            auth.authHeaders().forEach { (name, value) -> http.addHeader(name, value) }
            HttpClient2(http).executeForJSONObject()
        }
        return when {
            first != null -> LookupFound(first.optString("user_login"), first.optString("user_id"))
            outcome is LookupResult -> outcome
            outcome is AuthFailed -> if (auth.saveAccountManager.botUser?.id == null) LookupMissing else LookupFailed(outcome.reason)
            else -> LookupEmpty
        }
    }
}
