/*
 * Runs an AppAuth action with fresh tokens inside a producer scope, so the outcome arrives later
 * through the ViewState callback that receives this scope. Both paths end in awaitClose, which
 * keeps the producer suspended until the channel is closed and then runs AdvertisingIdProvider
 * with this scope.
 */
package app.live.stream

import app.restream.LiveStreamRepository
import com.dalnetix.lily.live.model.DataResult
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

private suspend fun ProducerScope<DataResult<Any?>>.refreshToken(
    tokenSession: LiveStreamRepository
) {
    // performActionWithFreshTokens refreshes the access token first only when it needs it, then
    // invokes the callback. With no stored auth state, an error is sent with the non-suspending
    // trySend instead, and no request is made.
    tokenSession.currentAuthState()?.let { authState ->
        authState.performActionWithFreshTokens(
            tokenSession.authorizationService,
            tokenSession.authConfig,
            ViewState(this@refreshToken, authState, tokenSession)
        )
    } ?: run {
        val error = DataResult.Error("")
        trySend(error)
    }
    awaitClose(AdvertisingIdProvider(this, 1))
}

/** The refresh as the block a callbackFlow runs (callers build it with the repository). */
class RefreshTokenCoroutine(private val tokenSession: LiveStreamRepository) :
    suspend (ProducerScope<DataResult<Any?>>) -> Unit {
    override suspend fun invoke(scope: ProducerScope<DataResult<Any?>>) = scope.refreshToken(tokenSession)
}
