/*
 * Finishes an AppAuth sign-in by reading the authorization response or error from the returning
 * Intent. It then asks the authorization service to exchange the code for tokens. TokenCallback
 * receives the shared AuthState holder and this producer, and sends the result itself. The
 * producer stays open in awaitClose until the channel closes.
 */
package app.live.stream

import android.content.Intent
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationResponse
import callbacks.TokenCallback
import com.dalnetix.lily.live.model.DataResult
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal class TokenExchangeTask(
    private val intent: Intent,
    private val loginRepository: YouTubeAuthRepository
) {
    suspend operator fun ProducerScope<DataResult<*>>.invoke() {
        val authResponse = AuthorizationResponse.fromIntent(intent)
        val authException = AuthorizationException.fromIntent(intent)
        // Shared holder handed to the token callback
        val authState = Ref.ObjectRef<AuthState>()
        authState.element = AuthState(authResponse, authException)

        // Without a response there is nothing to exchange, so an Error is sent and recorded and no
        // token request is made.
        if (authResponse == null) {
            trySend(DataResult.Error("tokenExchangeRequest is null"))
            FirebaseCrashlytics.getInstance()
                .recordException(Exception("tokenExchangeRequest is null"))
            return
        }
        val tokenExchangeRequest = authResponse.createTokenExchangeRequest()
        loginRepository.authorizationService.performTokenRequest(
            tokenExchangeRequest,
            loginRepository.authConfig,
            TokenCallback(authState, 18, this, loginRepository)
        )

        awaitClose {
            close()
        }
    }
}
