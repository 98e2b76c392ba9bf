package app.live.stream

import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.UserModel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.launch
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException

/**
 * Runs after the stored Google sign-in has fresh tokens: the refreshed state is stored and the
 * profile is loaded with the new access token (fetchGoogleUserInfo sends it into [scope]); a
 * failed refresh is sent as the error.
 */
class AuthRefreshCallback(
    private val authState: AuthState,
    private val scope: ProducerScope<DataResult<UserModel>>,
    private val repository: YouTubeAuthRepository,
) : AuthState.AuthStateAction {

    override fun execute(accessToken: String?, idToken: String?, ex: AuthorizationException?) {
        if (ex != null || accessToken == null) {
            scope.trySend(DataResult.Error(ex?.message ?: "", ex))
            return
        }
        repository.saveAuthState(authState)
        scope.launch { fetchGoogleUserInfo(scope, repository, accessToken) }
    }
}

/** What syncAccount runs when its channel closes: nothing is left to release. */
fun awaitCloseCallback(): () -> Unit = {}
