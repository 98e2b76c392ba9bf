package app.twitch.clip

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

/** A Twitch stream to check before it plays: a live channel (by login) or a VOD, which has no live status. */
class StreamRequest(val streamKind: TargetKind, val channel: String)

/** Whether a requested stream can be played now (app.background's checkStreamKind). */
sealed interface StreamStatus

/** Not known yet: the check runs. */
object StatusPending : StreamStatus

/** The channel is live; [streamId] names it for the player. */
data class StatusAvailable(val streamId: String) : StreamStatus

/** Nothing to play; [signInNeeded] when the user's Twitch token lacks the scope or was refused. */
data class StatusUnavailable(val signInNeeded: Boolean) : StreamStatus

/** What Helix said of a channel's live stream (app.discover.StreamLookups). */
sealed interface LookupResult

/** A live stream: the channel's login and, as a fallback, its user id. */
data class LookupFound(val primaryId: String?, val secondaryId: String?) : LookupResult

/** The token was refused (401) or no account is signed in. */
object LookupMissing : LookupResult

/** The channel is not live. */
object LookupEmpty : LookupResult

/** The request failed for another reason. */
data class LookupFailed(val reason: String) : LookupResult

/** The live-status check of the Twitch play screen: its [status], over the screen's view model (token and scopes). */
class StreamStatusChecker(val viewModel: TwitchPlayViewModel) {
    val status = MutableStateFlow<StreamStatus>(StatusPending)
}

/** The check's scope step: whether the user's token holds a clips scope (checkClipsScope). */
class AuthScopeLookup(
    private val checker: StreamStatusChecker,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend (CoroutineScope) -> Analytics {
    override suspend fun invoke(scope: CoroutineScope): Analytics = checker.viewModel.checkClipsScope()
}
