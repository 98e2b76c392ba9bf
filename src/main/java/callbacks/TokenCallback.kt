package callbacks

import app.live.stream.YouTubeAuthRepository
import com.dalnetix.lily.live.model.DataResult
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.ProducerScope
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationService
import net.openid.appauth.TokenResponse

/**
 * Receives the Google code-for-token exchange (kind 18, the one kind its caller uses): the
 * sign-in state takes the answer and is stored, the access token (or the failure) is sent into
 * [scope], which is then closed.
 */
class TokenCallback(
    private val authState: Ref.ObjectRef<AuthState>,
    private val kind: Int,
    private val scope: ProducerScope<DataResult<*>>,
    private val loginRepository: YouTubeAuthRepository,
) : AuthorizationService.TokenResponseCallback {

    override fun onTokenRequestCompleted(response: TokenResponse?, ex: AuthorizationException?) {
        val state = authState.element
        state.update(response, ex)
        loginRepository.saveAuthState(state)
        if (response != null) {
            scope.trySend(DataResult.Success(response.accessToken))
        } else {
            scope.trySend(DataResult.Error(ex?.message, ex))
        }
        scope.close()
    }
}
