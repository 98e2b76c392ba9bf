package app.ui

import app.restream.LiveStreamRepository
import com.dalnetix.lily.live.model.DataResult
import kotlinx.coroutines.channels.ProducerScope
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationService
import net.openid.appauth.TokenResponse

/**
 * Receives the Restream code-for-token exchange: the sign-in state takes the answer and is
 * stored, the access token (or the failure) is sent into [scope], which is then closed.
 */
class TokenResponseCallback(
    private val authState: AuthState,
    private val scope: ProducerScope<DataResult<Any?>>,
    private val tokenSession: LiveStreamRepository,
) : AuthorizationService.TokenResponseCallback {

    override fun onTokenRequestCompleted(response: TokenResponse?, ex: AuthorizationException?) {
        authState.update(response, ex)
        tokenSession.saveAuthState(authState)
        if (response != null) {
            scope.trySend(DataResult.Success(response.accessToken))
        } else {
            scope.trySend(DataResult.Error(ex?.message, ex))
        }
        scope.close()
    }
}
