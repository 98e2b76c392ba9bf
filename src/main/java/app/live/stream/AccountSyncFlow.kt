/*
 * Turns a saved AppAuth sign-in state into an account result sent on a callbackFlow channel.
 * syncAccount loads the state and asks AppAuth for fresh tokens, and AuthRefreshCallback, which
 * holds the channel, handles the answer. AccountSyncFlow wraps this as the block a callbackFlow
 * runs.
 */
package app.live.stream

import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.UserModel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import net.openid.appauth.AuthState

internal suspend fun ProducerScope<DataResult<UserModel>>.syncAccount(repository: YouTubeAuthRepository) {
    val oldState: AuthState? = repository.loadAuthState()
    if (oldState != null) {
        oldState.performActionWithFreshTokens(
            repository.authorizationService,
            repository.authConfig,
            AuthRefreshCallback(oldState, this@syncAccount, repository)
        )
    } else {
        // With no saved state there is nothing to refresh, so an Error with an empty message is
        // sent at once.
        trySend(DataResult.Error(""))
    }
    // awaitClose keeps the producer suspended until the channel closes, so the refresh callback
    // can still send after the request is started.
    awaitClose(awaitCloseCallback())
}

/** The sync as the block a callbackFlow runs (the account sync builds it with the YouTube repository). */
class AccountSyncFlow(private val repository: YouTubeAuthRepository) : suspend (ProducerScope<DataResult<UserModel>>) -> Unit {
    override suspend fun invoke(scope: ProducerScope<DataResult<UserModel>>) = scope.syncAccount(repository)
}
