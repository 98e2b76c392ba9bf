package app.live.stream

import app.restream.LiveStreamRepository
import com.dalnetix.lily.live.model.DataResult
import kotlinx.coroutines.channels.ProducerScope
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException

/**
 * Runs after the stored Restream sign-in has fresh tokens: the refreshed state is stored and the
 * access token (or the failure) is sent into [scope], which is then closed.
 */
class ViewState(
    private val scope: ProducerScope<DataResult<Any?>>,
    private val authState: AuthState,
    private val tokenSession: LiveStreamRepository,
) : AuthState.AuthStateAction {

    override fun execute(accessToken: String?, idToken: String?, ex: AuthorizationException?) {
        tokenSession.saveAuthState(authState)
        if (ex == null) {
            scope.trySend(DataResult.Success(accessToken))
        } else {
            scope.trySend(DataResult.Error(ex.message, ex))
        }
        scope.close()
    }
}
